/*
 * Immutable event carrying one LotsSummaryEntry, reachable through its public final field or
 * getSummary.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.LotsSummaryEntry;

public final class LotsSummarySuccessEvent {

    public final LotsSummaryEntry summary;

    public LotsSummarySuccessEvent(LotsSummaryEntry summary) {
        this.summary = summary;
    }

    public final LotsSummaryEntry getSummary() {
        return summary;
    }
}
