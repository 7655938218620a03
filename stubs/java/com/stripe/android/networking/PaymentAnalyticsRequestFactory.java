// Stand-in for the payment SDK (not rebuilt here): PaymentAnalyticsRequestFactory, as a type only.
package com.stripe.android.networking;

public class PaymentAnalyticsRequestFactory extends com.stripe.android.core.networking.AnalyticsRequestFactory {
    public PaymentAnalyticsRequestFactory(Object... args) {
    }

}
