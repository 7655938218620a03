// Stand-in for the payment SDK (not rebuilt here): CoreCommonModule_ProvideLoggerFactory, a dagger factory with nothing to make.
package com.stripe.android.core.injection;

public class CoreCommonModule_ProvideLoggerFactory implements dagger.internal.Factory {
    /** The payment SDK is not rebuilt here, so there is nothing for this factory to make. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public static CoreCommonModule_ProvideLoggerFactory create(Object... args) {
        return new CoreCommonModule_ProvideLoggerFactory();
    }
}
