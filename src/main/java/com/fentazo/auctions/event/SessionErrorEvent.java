/*
 * ErrorEvent subclass that forwards the Throwable and keeps nothing more.
 */
package com.fentazo.auctions.event;

public final class SessionErrorEvent extends ErrorEvent {

    public SessionErrorEvent(Throwable exception) {
        super(exception);
    }
}
