/*
 * ErrorEvent subclass that forwards its Throwable and defines nothing else.
 */
package com.fentazo.auctions.event;

public final class LogoutErrorEvent extends ErrorEvent {

    public LogoutErrorEvent(Throwable exception) {
        super(exception);
    }
}
