package com.fentazo.auctions.event;

/**
 * Posted when a condition report request was sent.
 */
public final class ConditionReportRequestSuccessEvent {
}
