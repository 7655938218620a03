/*
 * Supplies the Function1 produced by CustomerSheetDataModule's companion from an Android Context
 * and a coroutine context. get resolves both providers and delegates to the static
 * provideCustomerSheetFunction. The saved-data component also calls that method directly with its
 * Application.
 */
package com.stripe.android.customersheet.data.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class CustomerSheetFunctionFactory implements Factory {

    public final Provider contextProvider;

    public final Provider coroutineContextProvider;

    public CustomerSheetFunctionFactory(Provider contextProvider, Provider coroutineContextProvider) {
        this.contextProvider = contextProvider;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    public static CustomerSheetFunctionFactory create(Provider contextProvider, Provider coroutineContextProvider) {
        return new CustomerSheetFunctionFactory(contextProvider, coroutineContextProvider);
    }

    /**
     * Throws NullPointerException if the module returns null, so callers never receive a null
     * function.
     */
    public static Function1 provideCustomerSheetFunction(Context context, CoroutineContext coroutineContext) {
        return (Function1) Preconditions.checkNotNullFromProvides(CustomerSheetDataModule.Companion.provideCustomerSheetFunction(context, coroutineContext));
    }

    @Override
    public Function1 get() {
        return provideCustomerSheetFunction((Context) this.contextProvider.get(), (CoroutineContext) this.coroutineContextProvider.get());
    }
}
