/*
 * ErrorEvent subclass whose constructor only forwards the Throwable upward.
 */
package com.fentazo.auctions.event;

public final class GetBuyerNumbersErrorEvent extends ErrorEvent {

    public GetBuyerNumbersErrorEvent(Throwable exception) {
        super(exception);
    }
}
