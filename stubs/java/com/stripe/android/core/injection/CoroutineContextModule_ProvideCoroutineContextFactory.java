// Stand-in for the payment SDK (not rebuilt here): CoroutineContextModule_ProvideCoroutineContextFactory, a dagger factory with nothing to make.
package com.stripe.android.core.injection;

public class CoroutineContextModule_ProvideCoroutineContextFactory implements dagger.internal.Factory {
    /** The payment SDK is not rebuilt here, so there is nothing for this factory to make. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public static CoroutineContextModule_ProvideCoroutineContextFactory create(Object... args) {
        return new CoroutineContextModule_ProvideCoroutineContextFactory();
    }
}
