package com.fentazo.auctions.event;

/**
 * Failure creating a consignment; the cause is kept by ErrorEvent.
 */
public final class ConsignItemErrorEvent extends ErrorEvent {

    public ConsignItemErrorEvent(Throwable exception) {
        super(exception);
    }
}
