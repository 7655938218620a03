package com.fentazo.auctions.event;

/**
 * Failure loading the saved searches; the cause is kept by ErrorEvent.
 */
public final class GetSavedSearchErrorEvent extends ErrorEvent {

    public GetSavedSearchErrorEvent(Throwable exception) {
        super(exception);
    }
}
