// Stand-in for the card gateway's SDK (not rebuilt here): the one-time nonce that stands for a card.
package com.braintreepayments.api.models;

public class PaymentMethodNonce {
    private final String nonce;
    private final String description;

    public PaymentMethodNonce(String nonce, String description) {
        this.nonce = nonce;
        this.description = description;
    }

    public String getNonce() {
        return nonce;
    }

    public String getDescription() {
        return description;
    }
}
