package com.fentazo.auctions.svc.api.timed;

import com.fentazo.auctions.svc.node.RTOutbid;

/**
 * Event that carries one RTOutbid as given, which may be null.
 */
public final class TimedAuctionEvent$Outbid {

    public RTOutbid outbid;

    public TimedAuctionEvent$Outbid(RTOutbid outbid) {
        this.outbid = outbid;
    }

    public final RTOutbid getOutbid() {
        return outbid;
    }
}
