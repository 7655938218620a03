package com.fentazo.auctions.svc.api.timed;

/** init auction connection success event */
public final class TimedAuctionEvent$ConnectionSuccess {

    /**
     * Carries no data; its type alone signals success.
     */
    public TimedAuctionEvent$ConnectionSuccess() {
    }
}
