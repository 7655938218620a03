/*
 * ErrorEvent subclass whose constructor only forwards the Throwable to its parent.
 */
package com.fentazo.auctions.event;

public final class RegisterCreditCardFailedEvent extends ErrorEvent {
    public RegisterCreditCardFailedEvent(Throwable exception) {
        super(exception);
    }
}
