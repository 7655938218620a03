/*
 * Yields a Function1 from PaymentLauncherProvidesModule.Companion.provideLazyFunction, handing it
 * a Lazy over the context provider rather than a resolved value.
 */
package com.stripe.android.payments.core.injection;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.jvm.functions.Function1;

public final class FunctionFactory implements Factory {
    public final Provider contextProvider;

    public FunctionFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static FunctionFactory create(Provider contextProvider) {
        return new FunctionFactory(contextProvider);
    }

    public static Function1 provideFunction(Lazy lazy) {
        return (Function1) Preconditions.checkNotNullFromProvides(PaymentLauncherProvidesModule.Companion.provideLazyFunction(lazy));
    }

    @Override
    public Function1 get() {
        // DoubleCheck.lazy defers the provider's get() until the Lazy is first read and then
        // caches the result. checkNotNullFromProvides throws if the module returns null.
        return provideFunction(DoubleCheck.lazy(this.contextProvider));
    }
}
