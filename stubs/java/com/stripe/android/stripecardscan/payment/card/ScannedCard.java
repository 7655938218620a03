// Stand-in for the payment SDK's card scanner (not rebuilt here): a scanned card number.
package com.stripe.android.stripecardscan.payment.card;

public final class ScannedCard {
    private final String pan;

    public ScannedCard(String pan) {
        this.pan = pan;
    }

    public String getPan() {
        return pan;
    }
}
