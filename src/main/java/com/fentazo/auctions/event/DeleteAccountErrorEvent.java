/*
 * ErrorEvent subclass whose sole job is handing the Throwable to ErrorEvent.
 */
package com.fentazo.auctions.event;

public final class DeleteAccountErrorEvent extends ErrorEvent {
    public DeleteAccountErrorEvent(Throwable exception) {
        super(exception);
    }
}
