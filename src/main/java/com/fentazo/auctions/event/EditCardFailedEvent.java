/*
 * ErrorEvent subclass that passes its Throwable straight to the parent constructor.
 */
package com.fentazo.auctions.event;

public final class EditCardFailedEvent extends ErrorEvent {
    public EditCardFailedEvent(Throwable exception) {
        super(exception);
    }
}
