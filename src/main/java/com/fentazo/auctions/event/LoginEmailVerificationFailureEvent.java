package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.ErrorMessage;

/**
 * Sign-in refused until the email is verified; the error carries the access token that the
 * resend-email screen needs.
 */
public final class LoginEmailVerificationFailureEvent {

    public final ErrorMessage authObject;

    public LoginEmailVerificationFailureEvent(ErrorMessage authObject) {
        this.authObject = authObject;
    }
}
