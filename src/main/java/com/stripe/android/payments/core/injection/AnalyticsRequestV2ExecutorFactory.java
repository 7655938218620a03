/*
 * Provides an AnalyticsRequestV2Executor from a Context, a CoroutineContext and a Logger, each
 * read from its own Dagger provider on every get(). The executor itself comes from
 * StripeRepositoryModule.Companion.a, and newInstance() lets callers skip the providers and pass
 * the three values directly.
 */
package com.stripe.android.payments.core.injection;

import android.content.Context;

import com.stripe.android.core.Logger;
import com.stripe.android.core.networking.AnalyticsRequestV2Executor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.coroutines.CoroutineContext;

public final class AnalyticsRequestV2ExecutorFactory implements Factory {
    public final Provider contextProvider;

    public final Provider coroutineContextProvider;

    public final Provider loggerProvider;

    public AnalyticsRequestV2ExecutorFactory(Provider contextProvider,
            Provider coroutineContextProvider, Provider loggerProvider) {
        this.contextProvider = contextProvider;
        this.coroutineContextProvider = coroutineContextProvider;
        this.loggerProvider = loggerProvider;
    }

    public static AnalyticsRequestV2ExecutorFactory create(Provider contextProvider,
            Provider coroutineContextProvider, Provider loggerProvider) {
        return new AnalyticsRequestV2ExecutorFactory(contextProvider, coroutineContextProvider, loggerProvider);
    }

    public static AnalyticsRequestV2Executor newInstance(Context context,
            CoroutineContext coroutineContext, Logger logger) {
        // A null result from StripeRepositoryModule.Companion.a becomes a NullPointerException
        // here instead of being returned.
        return (AnalyticsRequestV2Executor) Preconditions.checkNotNullFromProvides(StripeRepositoryModule.Companion.a(context, coroutineContext, logger));
    }

    @Override
    public AnalyticsRequestV2Executor get() {
        // Providers are read in constructor order: context, coroutine context, then logger.
        return newInstance((Context) this.contextProvider.get(), (CoroutineContext) this.coroutineContextProvider.get(), (Logger) this.loggerProvider.get());
    }
}
