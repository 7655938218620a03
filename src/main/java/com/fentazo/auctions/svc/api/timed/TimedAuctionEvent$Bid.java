package com.fentazo.auctions.svc.api.timed;

import com.fentazo.auctions.svc.node.RTTimedBid;

/**
 * Event that carries one RTTimedBid. It has no toString, so logging shows the default object form.
 */
public final class TimedAuctionEvent$Bid {

    public RTTimedBid bid;

    public TimedAuctionEvent$Bid(RTTimedBid bid) {
        this.bid = bid;
    }

    public final RTTimedBid getBid() {
        return bid;
    }
}
