/*
 * ErrorEvent subclass that stores nothing beyond the Throwable held by its parent.
 */
package com.fentazo.auctions.event;

public final class GetArtistsErrorEvent extends ErrorEvent {
    public GetArtistsErrorEvent(Throwable exception) {
        super(exception);
    }
}
