/*
 * Immutable event bundling a raw List of auctions with its QueryInfo and a cursor string, each
 * stored as passed without copying, so later changes to the caller's list show through. Because
 * the List is raw, readers must cast its elements to the expected type themselves.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.QueryInfo;

import java.util.List;

public final class GetAuctionsResponseEvent {

    public final List auctions;
    public final QueryInfo queryInfo;
    public final String cursor;

    public GetAuctionsResponseEvent(List auctions, QueryInfo queryInfo, String cursor) {
        this.auctions = auctions;
        this.queryInfo = queryInfo;
        this.cursor = cursor;
    }

    public final List getAuctions() {
        return auctions;
    }

    public final QueryInfo getQueryInfo() {
        return queryInfo;
    }

    public final String getCursor() {
        return cursor;
    }
}
