/*
 * ErrorEvent subclass defining no state beyond the Throwable it passes up.
 */
package com.fentazo.auctions.event;

public final class UserProfileRefreshErrorEvent extends ErrorEvent {

    public UserProfileRefreshErrorEvent(Throwable exception) {
        super(exception);
    }
}
