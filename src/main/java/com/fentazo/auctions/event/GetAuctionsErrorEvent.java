/*
 * ErrorEvent that keeps the query string beside the Throwable, final and returned by getQuery.
 */
package com.fentazo.auctions.event;

public final class GetAuctionsErrorEvent extends ErrorEvent {

    public final String query;

    public GetAuctionsErrorEvent(Throwable exception, String query) {
        super(exception);
        this.query = query;
    }

    public final String getQuery() {
        return query;
    }
}
