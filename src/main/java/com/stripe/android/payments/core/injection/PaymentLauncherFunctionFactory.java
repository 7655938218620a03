/*
 * Builds a Function1 through PaymentLauncherProvidesModule.Companion.provideFunction. The function
 * receives a Lazy over one provider and an already resolved DefaultReturnUrl from the other.
 */
package com.stripe.android.payments.core.injection;

import com.stripe.android.payments.DefaultReturnUrl;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.jvm.functions.Function1;

public final class PaymentLauncherFunctionFactory implements Factory {
    public final Provider contextProvider;
    public final Provider launcherProvider;

    public PaymentLauncherFunctionFactory(Provider contextProvider, Provider launcherProvider) {
        this.contextProvider = contextProvider;
        this.launcherProvider = launcherProvider;
    }

    public static PaymentLauncherFunctionFactory create(Provider contextProvider, Provider launcherProvider) {
        return new PaymentLauncherFunctionFactory(contextProvider, launcherProvider);
    }

    public static Function1 provideFunction(Lazy lazy, DefaultReturnUrl defaultReturnUrl) {
        return (Function1) Preconditions.checkNotNullFromProvides(PaymentLauncherProvidesModule.Companion.provideFunction(lazy, defaultReturnUrl));
    }

    @Override
    public Function1 get() {
        // The two inputs resolve differently. contextProvider is wrapped in DoubleCheck.lazy, so
        // its get() waits until the Lazy is first read and is then cached, while launcherProvider
        // is read right away on each call. A null Function1 from the module throws
        // NullPointerException.
        return provideFunction(DoubleCheck.lazy(this.contextProvider), (DefaultReturnUrl) this.launcherProvider.get());
    }
}
