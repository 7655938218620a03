/*
 * ErrorEvent that adds a reason string beside the Throwable; the constructor takes the reason
 * first.
 */
package com.fentazo.auctions.event;

public final class BidSubmitErrorEvent extends ErrorEvent {

    public String reason;

    public BidSubmitErrorEvent(String reason, Throwable exception) {
        super(exception);
        this.reason = reason;
    }

    public final String getReason() {
        return reason;
    }
}
