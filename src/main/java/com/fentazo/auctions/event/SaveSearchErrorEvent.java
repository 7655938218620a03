/*
 * ErrorEvent subclass with no extra fields, passing its Throwable to ErrorEvent.
 */
package com.fentazo.auctions.event;

public final class SaveSearchErrorEvent extends ErrorEvent {

    public SaveSearchErrorEvent(Throwable exception) {
        super(exception);
    }
}
