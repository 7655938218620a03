/*
 * Event combining a raw Collection of lots and its QueryInfo with a text value handed to the
 * TextEvent parent. The constructor passes that text up, and getQuery returns the inherited
 * getValue result instead of keeping its own copy, so the query lives only in the parent.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.QueryInfo;

import java.util.Collection;

public final class LotQueryResponseEvent extends TextEvent {

    public final Collection lots;
    public final QueryInfo queryInfo;

    public LotQueryResponseEvent(String text, Collection lots, QueryInfo queryInfo) {
        super(text);
        this.lots = lots;
        this.queryInfo = queryInfo;
    }

    public final Collection getLots() {
        return lots;
    }

    public final QueryInfo getQueryInfo() {
        return queryInfo;
    }

    /**
     * The lot query URL this page answers.
     */
    public final String getQuery() {
        return getValue();
    }
}
