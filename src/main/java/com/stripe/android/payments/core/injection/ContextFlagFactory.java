/*
 * Produces a Boolean flag by passing the Context from its provider to
 * PaymentLauncherModule.provideFlag. The static create and provideFlag methods let callers build
 * the factory or call the module directly.
 */
package com.stripe.android.payments.core.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContextFlagFactory implements Factory {
    public final Provider contextProvider;
    public final PaymentLauncherModule moduleInstance;

    public ContextFlagFactory(PaymentLauncherModule paymentLauncherModule, Provider contextProvider) {
        this.moduleInstance = paymentLauncherModule;
        this.contextProvider = contextProvider;
    }

    public static ContextFlagFactory create(PaymentLauncherModule paymentLauncherModule, Provider contextProvider) {
        return new ContextFlagFactory(paymentLauncherModule, contextProvider);
    }

    public static boolean provideFlag(PaymentLauncherModule paymentLauncherModule, Context context) {
        return paymentLauncherModule.provideFlag(context);
    }

    @Override
    public Boolean get() {
        // The Context is read from the provider on every get() and nothing is cached. The
        // primitive result is boxed to fit the Boolean return type.
        return Boolean.valueOf(provideFlag(this.moduleInstance, (Context) this.contextProvider.get()));
    }
}
