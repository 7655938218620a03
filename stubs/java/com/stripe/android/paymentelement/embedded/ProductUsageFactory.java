// Stand-in for the payment SDK (not rebuilt here): ProductUsageFactory, a dagger factory with nothing to make.
package com.stripe.android.paymentelement.embedded;

public class ProductUsageFactory implements dagger.internal.Factory {
    /** The payment SDK is not rebuilt here, so there is nothing for this factory to make. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public static ProductUsageFactory create(Object... args) {
        return new ProductUsageFactory();
    }
}
