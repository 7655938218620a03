// Stand-in for the payment SDK (not rebuilt here): a setup intent and the payment method it holds.
package com.stripe.android.model;

import com.stripe.android.core.model.StripeModel;

public final class SetupIntent implements StripeModel {
    private final String id;
    private final String clientSecret;
    private final String paymentMethodId;

    public SetupIntent(String id, String clientSecret, String paymentMethodId) {
        this.id = id;
        this.clientSecret = clientSecret;
        this.paymentMethodId = paymentMethodId;
    }

    public String getId() { return id; }
    public String getPaymentMethodId() { return paymentMethodId; }
}
