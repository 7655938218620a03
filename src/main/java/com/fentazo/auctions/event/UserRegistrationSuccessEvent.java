/*
 * Immutable event carrying an AuthObject; toString prints it under the label object using the
 * AuthObject's own toString, or the text null when the reference is null.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.AuthObject;

public final class UserRegistrationSuccessEvent {

    public final AuthObject authObject;

    public UserRegistrationSuccessEvent(AuthObject authObject) {
        this.authObject = authObject;
    }

    @Override
    public String toString() {
        return "UserRegistrationSuccessEvent{" +
                "object=" + authObject +
                '}';
    }
}
