/*
 * ErrorEvent subclass that only forwards the Throwable to its parent.
 */
package com.fentazo.auctions.event;

public final class UserResetPasswordErrorEvent extends ErrorEvent {

    public UserResetPasswordErrorEvent(Throwable exception) {
        super(exception);
    }
}
