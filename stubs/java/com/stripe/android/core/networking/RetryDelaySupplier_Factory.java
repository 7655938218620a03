// Stand-in for the payment SDK (not rebuilt here): RetryDelaySupplier_Factory, a dagger factory with nothing to make.
package com.stripe.android.core.networking;

public class RetryDelaySupplier_Factory implements dagger.internal.Factory {
    /** The payment SDK is not rebuilt here, so there is nothing for this factory to make. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public static RetryDelaySupplier_Factory create(Object... args) {
        return new RetryDelaySupplier_Factory();
    }
}
