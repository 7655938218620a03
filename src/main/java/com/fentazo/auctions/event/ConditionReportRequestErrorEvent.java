/*
 * ErrorEvent subclass that only passes its Throwable up to the parent constructor.
 */
package com.fentazo.auctions.event;

public final class ConditionReportRequestErrorEvent extends ErrorEvent {

    public ConditionReportRequestErrorEvent(Throwable exception) {
        super(exception);
    }
}
