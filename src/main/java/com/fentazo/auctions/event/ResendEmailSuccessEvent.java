package com.fentazo.auctions.event;

/**
 * The verification email was sent again; response carries the server's message.
 */
public final class ResendEmailSuccessEvent {

    public final ResendEmailResponse response;

    public ResendEmailSuccessEvent(ResendEmailResponse response) {
        this.response = response;
    }
}
