/*
 * ErrorEvent subclass adding no fields, only passing its Throwable to ErrorEvent.
 */
package com.fentazo.auctions.event;

public final class GetCurrentTimeUtcErrorEvent extends ErrorEvent{
    public GetCurrentTimeUtcErrorEvent(Throwable exception) {
        super(exception);
    }
}
