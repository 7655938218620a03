package com.fentazo.auctions.event;

/**
 * The payment setup intent was created; carries its client secret (may be null).
 */
public final class SetupIntentSuccessEvent {

    public final String clientSecret;

    public SetupIntentSuccessEvent(String clientSecret) {
        this.clientSecret = clientSecret;
    }
}
