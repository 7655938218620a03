package com.fentazo.auctions.svc.api.timed;

/**
 * Event that carries the exception behind a failed connection, stored as given.
 */
public final class TimedAuctionEvent$ConnectionError {

    public Exception error;

    public TimedAuctionEvent$ConnectionError(Exception error) {
        this.error = error;
    }
}
