/*
 * ErrorEvent subclass with no state of its own beyond the forwarded Throwable.
 */
package com.fentazo.auctions.event;

public final class GetCategoriesErrorEvent extends ErrorEvent {
    public GetCategoriesErrorEvent(Throwable exception) {
        super(exception);
    }
}
