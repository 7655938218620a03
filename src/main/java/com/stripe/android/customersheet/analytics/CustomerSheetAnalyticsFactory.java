/*
 * Produces DefaultCustomerSheetEventReporter objects from three providers: a request executor, a
 * request factory and a coroutine context. get resolves all three on each call and passes them
 * through newInstance to the reporter constructor, so repeated calls yield separate reporters.
 */
package com.stripe.android.customersheet.analytics;

import com.stripe.android.core.networking.AnalyticsRequestExecutor;
import com.stripe.android.core.networking.AnalyticsRequestFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlin.coroutines.CoroutineContext;

public final class CustomerSheetAnalyticsFactory implements Factory {

    public final Provider executorProvider;

    public final Provider factoryProvider;

    public final Provider contextProvider;

    public CustomerSheetAnalyticsFactory(Provider executorProvider, Provider factoryProvider, Provider contextProvider) {
        this.executorProvider = executorProvider;
        this.factoryProvider = factoryProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Static form of the constructor, with the arguments in the same order.
     */
    public static CustomerSheetAnalyticsFactory create(Provider executorProvider, Provider factoryProvider, Provider contextProvider) {
        return new CustomerSheetAnalyticsFactory(executorProvider, factoryProvider, contextProvider);
    }

    public static DefaultCustomerSheetEventReporter newInstance(AnalyticsRequestExecutor analyticsRequestExecutor, AnalyticsRequestFactory analyticsRequestFactory, CoroutineContext coroutineContext) {
        return new DefaultCustomerSheetEventReporter(analyticsRequestExecutor, analyticsRequestFactory, coroutineContext);
    }

    /**
     * The fields are raw Providers, so a provider wired to the wrong type fails here with
     * ClassCastException.
     */
    @Override
    public DefaultCustomerSheetEventReporter get() {
        return newInstance((AnalyticsRequestExecutor) this.executorProvider.get(), (AnalyticsRequestFactory) this.factoryProvider.get(), (CoroutineContext) this.contextProvider.get());
    }
}
