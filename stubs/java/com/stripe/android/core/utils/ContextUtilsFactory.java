// Stand-in for the payment SDK (not rebuilt here): ContextUtilsFactory, a dagger factory with nothing to make.
package com.stripe.android.core.utils;

public class ContextUtilsFactory implements dagger.internal.Factory {
    /** The payment SDK is not rebuilt here, so there is nothing for this factory to make. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public static ContextUtilsFactory create(Object... args) {
        return new ContextUtilsFactory();
    }
}
