/*
 * ErrorEvent subclass carrying nothing besides the Throwable handed up.
 */
package com.fentazo.auctions.event;

public final class LotsSummaryFailedEvent extends ErrorEvent {

    public LotsSummaryFailedEvent(Throwable exception) {
        super(exception);
    }
}
