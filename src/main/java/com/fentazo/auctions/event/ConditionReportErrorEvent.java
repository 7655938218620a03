/*
 * ErrorEvent subclass adding nothing beyond the Throwable passed to its parent.
 */
package com.fentazo.auctions.event;

public final class ConditionReportErrorEvent extends ErrorEvent {

    public ConditionReportErrorEvent(Throwable exception) {
        super(exception);
    }
}
