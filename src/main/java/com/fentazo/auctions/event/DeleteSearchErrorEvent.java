package com.fentazo.auctions.event;

/**
 * Failure deleting a saved search; the cause is kept by ErrorEvent.
 */
public final class DeleteSearchErrorEvent extends ErrorEvent {

    public DeleteSearchErrorEvent(Throwable exception) {
        super(exception);
    }
}
