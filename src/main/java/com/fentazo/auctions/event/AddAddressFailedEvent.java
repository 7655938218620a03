/*
 * ErrorEvent subclass that only forwards the failure Throwable to its parent constructor.
 */
package com.fentazo.auctions.event;

public final class AddAddressFailedEvent extends ErrorEvent {

    public AddAddressFailedEvent(Throwable exception) {
        super(exception);
    }

}
