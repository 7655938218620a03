/*
 * Event holding one TenantResponse in a public mutable field, with no getter.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.TenantResponse;

public final class TenantResponseEvent {
    public TenantResponse tenant;

    public TenantResponseEvent(TenantResponse tenant) {
        super();
        this.tenant = tenant;
    }
}
