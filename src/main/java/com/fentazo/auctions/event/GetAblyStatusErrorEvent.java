/*
 * ErrorEvent subclass forwarding the given Throwable and adding no fields of its own.
 */
package com.fentazo.auctions.event;

public final class GetAblyStatusErrorEvent extends ErrorEvent {

    public GetAblyStatusErrorEvent(Throwable error) {
        super(error);
    }
}
