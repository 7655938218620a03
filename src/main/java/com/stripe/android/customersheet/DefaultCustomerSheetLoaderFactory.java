/*
 * Creates DefaultCustomerSheetLoader objects from six injected providers. get resolves every
 * provider, casts each value to the matching loader constructor parameter type and passes them
 * through newInstance, so each call returns a new loader. create and newInstance are static entry
 * points for wiring code that holds either providers or ready values.
 */
package com.stripe.android.customersheet;

import com.stripe.android.lpmfoundations.luxe.LpmRepository;
import com.stripe.android.payments.core.analytics.ErrorReporter;
import com.stripe.android.payments.financialconnections.IsFinancialConnectionsSdkAvailable;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DefaultCustomerSheetLoaderFactory implements Factory {

    public final Provider initialStateProvider;

    /**
     * Must yield a Function1. It fills the loader's second argument, after the Function0 from
     * initialStateProvider.
     */
    public final Provider sheetCallbackProvider;

    public final Provider availabilityProvider;

    public final Provider lpmRepositoryProvider;

    public final Provider errorReporterProvider;

    public final Provider contextProvider;

    public DefaultCustomerSheetLoaderFactory(Provider initialStateProvider, Provider sheetCallbackProvider, Provider availabilityProvider, Provider lpmRepositoryProvider, Provider errorReporterProvider, Provider contextProvider) {
        this.initialStateProvider = initialStateProvider;
        this.sheetCallbackProvider = sheetCallbackProvider;
        this.availabilityProvider = availabilityProvider;
        this.lpmRepositoryProvider = lpmRepositoryProvider;
        this.errorReporterProvider = errorReporterProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * Takes the providers in the constructor's order. Because all share the raw Provider type, a
     * swap compiles and only fails as a ClassCastException in get.
     */
    public static DefaultCustomerSheetLoaderFactory create(Provider initialStateProvider, Provider sheetCallbackProvider, Provider availabilityProvider, Provider lpmRepositoryProvider, Provider errorReporterProvider, Provider contextProvider) {
        return new DefaultCustomerSheetLoaderFactory(initialStateProvider, sheetCallbackProvider, availabilityProvider, lpmRepositoryProvider, errorReporterProvider, contextProvider);
    }

    public static DefaultCustomerSheetLoader newInstance(Function0 function0, Function1 function1, IsFinancialConnectionsSdkAvailable isFinancialConnectionsSdkAvailable, LpmRepository lpmRepository, ErrorReporter errorReporter, CoroutineContext coroutineContext) {
        return new DefaultCustomerSheetLoader(function0, function1, isFinancialConnectionsSdkAvailable, lpmRepository, errorReporter, coroutineContext);
    }

    /**
     * Calls every provider once per get, in argument order, and caches nothing between calls.
     */
    @Override
    public DefaultCustomerSheetLoader get() {
        return newInstance((Function0) this.initialStateProvider.get(), (Function1) this.sheetCallbackProvider.get(), (IsFinancialConnectionsSdkAvailable) this.availabilityProvider.get(), (LpmRepository) this.lpmRepositoryProvider.get(), (ErrorReporter) this.errorReporterProvider.get(), (CoroutineContext) this.contextProvider.get());
    }
}
