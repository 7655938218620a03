package com.fentazo.auctions.svc.api.timed;

import com.fentazo.auctions.svc.node.RTAuctionLotEnd;

/**
 * Event that carries one RTAuctionLotEnd as given, which may be null.
 */
public final class TimedAuctionEvent$AuctionLotEnd {

    public RTAuctionLotEnd auctionLotEnd;

    public TimedAuctionEvent$AuctionLotEnd(RTAuctionLotEnd rtAuctionLotEnd) {
        this.auctionLotEnd = rtAuctionLotEnd;
    }

    public final RTAuctionLotEnd getAuctionLotEnd() {
        return auctionLotEnd;
    }

    /**
     * A null auctionLotEnd prints as "null".
     */
    @Override
    public String toString() {
        return "AuctionLotEnd{" +
                "rtAuctionLotEnd=" + auctionLotEnd +
                '}';
    }
}
