// Stand-in for the payment SDK (not rebuilt here): CoreCommonModuleFactory, a dagger factory with nothing to make.
package com.stripe.android.core.injection;

public class CoreCommonModuleFactory implements dagger.internal.Factory {
    /** The payment SDK is not rebuilt here, so there is nothing for this factory to make. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public static CoreCommonModuleFactory create(Object... args) {
        return new CoreCommonModuleFactory();
    }
}
