package com.fentazo.auctions.event;

/**
 * Failure signing the NDA of a lot; the cause is kept by ErrorEvent.
 */
public final class ConfirmNdaErrorEvent extends ErrorEvent {

    public ConfirmNdaErrorEvent(Throwable exception) {
        super(exception);
    }
}
