/*
 * ErrorEvent subclass whose only content is the Throwable given to the parent.
 */
package com.fentazo.auctions.event;

public final class LotCommentsErrorEvent extends ErrorEvent {
    public LotCommentsErrorEvent(Throwable exception) {
        super(exception);
    }
}
