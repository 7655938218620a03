/*
 * ErrorEvent subclass that carries only the Throwable handed to its constructor.
 */
package com.fentazo.auctions.event;

public final class DeleteCreditCardErrorEvent extends ErrorEvent {

    public DeleteCreditCardErrorEvent(Throwable exception) {
        super(exception);
    }
}
