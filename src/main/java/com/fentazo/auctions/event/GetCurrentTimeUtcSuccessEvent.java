/*
 * Carries the server's UTC time entry to subscribers; the field is final and set once by the
 * constructor.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.GetCurrentTimeUtcEntry;

/**
 * Success fetching the server's UTC time.
 */
public final class GetCurrentTimeUtcSuccessEvent {

    public final GetCurrentTimeUtcEntry date;

    public GetCurrentTimeUtcSuccessEvent(GetCurrentTimeUtcEntry date) {
        this.date = date;
    }
}
