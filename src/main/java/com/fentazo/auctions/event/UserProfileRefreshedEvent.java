/*
 * Immutable event carrying one CustomerDetailRecord, set once at construction and returned as is
 * by getCustomerDetail.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.CustomerDetailRecord;

public final class UserProfileRefreshedEvent {

    public final CustomerDetailRecord customerDetail;

    public UserProfileRefreshedEvent(CustomerDetailRecord customerDetail) {
        this.customerDetail = customerDetail;
    }

    public final CustomerDetailRecord getCustomerDetail() {
        return customerDetail;
    }
}
