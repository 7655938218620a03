/*
 * ErrorEvent subclass that stores only the Throwable passed in.
 */
package com.fentazo.auctions.event;

public final class GetSpicarURLErrorEvent extends ErrorEvent{
    public GetSpicarURLErrorEvent(Throwable exception) {
        super(exception);
    }
}
