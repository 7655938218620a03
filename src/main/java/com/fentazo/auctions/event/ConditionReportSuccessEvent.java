package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.ConditionReportResponse;

/**
 * Success loading a condition report, carrying the response.
 */
public final class ConditionReportSuccessEvent {

    public final ConditionReportResponse report;

    public ConditionReportSuccessEvent(ConditionReportResponse report) {
        this.report = report;
    }
}
