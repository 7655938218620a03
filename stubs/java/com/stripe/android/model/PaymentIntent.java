// Stand-in for the payment SDK (not rebuilt here): a payment intent and its payment method.
package com.stripe.android.model;

import com.stripe.android.core.model.StripeModel;

public final class PaymentIntent implements StripeModel {
    private final String id;
    private final String clientSecret;
    private final PaymentMethod paymentMethod;

    public PaymentIntent(String id, String clientSecret, PaymentMethod paymentMethod) {
        this.id = id;
        this.clientSecret = clientSecret;
        this.paymentMethod = paymentMethod;
    }

    public String getId() { return id; }
    public PaymentMethod getPaymentMethod() { return paymentMethod; }
}
