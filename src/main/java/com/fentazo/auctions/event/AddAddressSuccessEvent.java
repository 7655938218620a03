/*
 * Immutable event carrying the AddressEntry passed in, exposed as a public final field.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.AddressEntry;

public final class AddAddressSuccessEvent {

    public final AddressEntry address;

    public AddAddressSuccessEvent(AddressEntry address) {
        this.address = address;
    }
}
