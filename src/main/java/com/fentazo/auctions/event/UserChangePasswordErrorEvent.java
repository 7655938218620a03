/*
 * ErrorEvent subclass that does no more than forward its Throwable.
 */
package com.fentazo.auctions.event;

public final class UserChangePasswordErrorEvent extends ErrorEvent {

    public UserChangePasswordErrorEvent(Throwable exception) {
        super(exception);
    }
}
