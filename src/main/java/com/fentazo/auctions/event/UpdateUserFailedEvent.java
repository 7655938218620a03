/*
 * Holds a Throwable in its own public field rather than extending ErrorEvent.
 */
package com.fentazo.auctions.event;

public final class UpdateUserFailedEvent {
    public Throwable error;

    public UpdateUserFailedEvent(Throwable error) {
        this.error = error;
    }
}
