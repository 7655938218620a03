/*
 * ErrorEvent subclass whose constructor just hands the Throwable to the parent.
 */
package com.fentazo.auctions.event;

public final class GetDocumentUrlErrorEvent extends ErrorEvent {

    public GetDocumentUrlErrorEvent(Throwable exception) {
        super(exception);
    }
}
