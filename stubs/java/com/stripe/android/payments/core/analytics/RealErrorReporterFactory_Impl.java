// Stand-in for the payment SDK (not rebuilt here): RealErrorReporterFactory_Impl, a dagger factory with nothing to make.
package com.stripe.android.payments.core.analytics;

public class RealErrorReporterFactory_Impl implements dagger.internal.Factory {
    /** The payment SDK is not rebuilt here, so there is nothing for this factory to make. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public static RealErrorReporterFactory_Impl create(Object... args) {
        return new RealErrorReporterFactory_Impl();
    }
}
