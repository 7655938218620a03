// Stand-in for the payment SDK (not rebuilt here): PaymentAnalyticsRequestFactory_Factory, a dagger factory with nothing to make.
package com.stripe.android.networking;

public class PaymentAnalyticsRequestFactory_Factory implements dagger.internal.Factory {
    /** The payment SDK is not rebuilt here, so there is nothing for this factory to make. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public static PaymentAnalyticsRequestFactory_Factory create(Object... args) {
        return new PaymentAnalyticsRequestFactory_Factory();
    }
}
