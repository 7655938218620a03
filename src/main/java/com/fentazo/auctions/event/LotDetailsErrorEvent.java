/*
 * ErrorEvent that also keeps the lot id, final, so a listener can tell which lot the Throwable
 * concerns.
 */
package com.fentazo.auctions.event;

public final class LotDetailsErrorEvent extends ErrorEvent {

    public final String lotId;

    public LotDetailsErrorEvent(Throwable exception, String lotId) {
        super(exception);
        this.lotId = lotId;
    }

    public final String getLotId() {
        return lotId;
    }
}
