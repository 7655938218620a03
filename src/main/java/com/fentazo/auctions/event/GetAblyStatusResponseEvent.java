package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.AblyStatusResponse;

/**
 * The event messaging service status, as the server gave it (may be null).
 */
public final class GetAblyStatusResponseEvent {

    public final AblyStatusResponse response;

    public GetAblyStatusResponseEvent(AblyStatusResponse response) {
        this.response = response;
    }
}
