/*
 * ErrorEvent keeping the query string beside the Throwable, final and read through getQuery.
 */
package com.fentazo.auctions.event;

public final class LotQueryErrorEvent extends ErrorEvent {

    public final String query;

    public LotQueryErrorEvent(Throwable exception, String query) {
        super(exception);
        this.query = query;
    }

    public final String getQuery() {
        return query;
    }
}
