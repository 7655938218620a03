/*
 * Creates a ConsumersApiService from a logger and a coroutine context taken from two providers,
 * passes both to i.a_4.a, and rejects a null result.
 */
package com.stripe.android.link.injection;

import com.stripe.android.core.Logger;
import com.stripe.android.repository.ConsumersApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.coroutines.CoroutineContext;

public final class ConsumersApiServiceFactory implements Factory {
    public final Provider coroutineContextProvider;
    public final Provider loggerProvider;

    /**
     * The logger provider comes first and the coroutine context provider second, and create keeps
     * that order. Callers must match it because both parameters are raw Provider, so a swap
     * compiles and only fails as a ClassCastException in get.
     */
    public ConsumersApiServiceFactory(Provider loggerProvider, Provider coroutineContextProvider) {
        this.loggerProvider = loggerProvider;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    public static ConsumersApiServiceFactory create(Provider loggerProvider, Provider coroutineContextProvider) {
        return new ConsumersApiServiceFactory(loggerProvider, coroutineContextProvider);
    }

    public static ConsumersApiService provideConsumersApiService(Logger logger, CoroutineContext coroutineContext) {
        return (ConsumersApiService) Preconditions.checkNotNullFromProvides(i.a_4.a(logger, coroutineContext));
    }

    @Override
    public ConsumersApiService get() {
        return provideConsumersApiService((Logger) loggerProvider.get(),
                (CoroutineContext) coroutineContextProvider.get());
    }
}
