package com.fentazo.auctions.svc.api.timed;

import com.fentazo.auctions.svc.node.RTAuctionEnd;

/**
 * Event that carries one RTAuctionEnd as given, which may be null.
 */
public final class TimedAuctionEvent$AuctionEnd {

    public RTAuctionEnd auctionEnd;

    public TimedAuctionEvent$AuctionEnd(RTAuctionEnd auctionEnd) {
        this.auctionEnd = auctionEnd;
    }

    public final RTAuctionEnd getAuctionEnd() {
        return auctionEnd;
    }

    /**
     * A null auctionEnd prints as "null".
     */
    @Override
    public String toString() {
        return "AuctionEnd{" +
                "rtAuctionEnd=" + auctionEnd +
                '}';
    }
}
