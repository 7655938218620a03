/*
 * Same shape as ConsumersApiServiceFactory, but delegates to
 * NativeLinkModule.a_4.provideConsumersApiService: get reads the logger and coroutine context
 * providers and passes their values on.
 */
package com.stripe.android.link.injection;

import com.stripe.android.core.Logger;
import com.stripe.android.repository.ConsumersApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.coroutines.CoroutineContext;

public final class ConsumersApiServiceModuleFactory implements Factory {
    public final Provider coroutineContextProvider;
    public final Provider loggerProvider;

    public ConsumersApiServiceModuleFactory(Provider loggerProvider, Provider coroutineContextProvider) {
        this.loggerProvider = loggerProvider;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    public static ConsumersApiServiceModuleFactory create(Provider loggerProvider, Provider coroutineContextProvider) {
        return new ConsumersApiServiceModuleFactory(loggerProvider, coroutineContextProvider);
    }

    public static ConsumersApiService provideConsumersApiService(Logger logger, CoroutineContext coroutineContext) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // get never returns null.
        return (ConsumersApiService) Preconditions.checkNotNullFromProvides(NativeLinkModule.a_4.provideConsumersApiService(logger, coroutineContext));
    }

    @Override
    public ConsumersApiService get() {
        // Each call reads both providers again, so the service is built from whatever instances
        // they supply at that call.
        return provideConsumersApiService((Logger) loggerProvider.get(),
                (CoroutineContext) coroutineContextProvider.get());
    }
}
