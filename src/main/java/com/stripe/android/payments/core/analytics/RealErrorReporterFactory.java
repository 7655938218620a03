/*
 * Creates RealErrorReporter instances from two Dagger providers, one for an
 * AnalyticsRequestExecutor and one for an AnalyticsRequestFactory. create() only stores the
 * providers, and each get() pulls a value from both and passes them to newInstance().
 */
package com.stripe.android.payments.core.analytics;

import com.stripe.android.core.networking.AnalyticsRequestExecutor;
import com.stripe.android.core.networking.AnalyticsRequestFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RealErrorReporterFactory implements Factory {
    public final Provider executorProvider;

    public final Provider factoryProvider;

    public RealErrorReporterFactory(Provider executorProvider, Provider factoryProvider) {
        this.executorProvider = executorProvider;
        this.factoryProvider = factoryProvider;
    }

    public static RealErrorReporterFactory create(Provider executorProvider, Provider factoryProvider) {
        return new RealErrorReporterFactory(executorProvider, factoryProvider);
    }

    public static RealErrorReporter newInstance(AnalyticsRequestExecutor executor,
            AnalyticsRequestFactory factory) {
        return new RealErrorReporter(executor, factory);
    }

    @Override
    public RealErrorReporter get() {
        // Both providers are read on every get(), executor first, so whether reporters share
        // instances depends on the providers passed in; a value of the wrong type fails here with
        // ClassCastException.
        return newInstance((AnalyticsRequestExecutor) this.executorProvider.get(), (AnalyticsRequestFactory) this.factoryProvider.get());
    }
}
