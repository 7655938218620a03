/*
 * Produces a DefaultReturnUrl. Unlike PaymentLauncherFactory, it calls providePaymentLauncher on a
 * PaymentLauncherModule instance it holds rather than on a companion object.
 */
package com.stripe.android.payments.core.injection;

import android.content.Context;

import com.stripe.android.payments.DefaultReturnUrl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentLauncherFromContextFactory implements Factory {
    public final Provider contextProvider;
    /**
     * The module instance supplied at construction, reused by every get().
     */
    public final PaymentLauncherModule moduleInstance;

    public PaymentLauncherFromContextFactory(PaymentLauncherModule paymentLauncherModule, Provider contextProvider) {
        this.moduleInstance = paymentLauncherModule;
        this.contextProvider = contextProvider;
    }

    public static PaymentLauncherFromContextFactory create(PaymentLauncherModule paymentLauncherModule, Provider contextProvider) {
        return new PaymentLauncherFromContextFactory(paymentLauncherModule, contextProvider);
    }

    public static DefaultReturnUrl providePaymentLauncher(PaymentLauncherModule paymentLauncherModule, Context context) {
        return (DefaultReturnUrl) Preconditions.checkNotNullFromProvides(paymentLauncherModule.providePaymentLauncher(context));
    }

    @Override
    public DefaultReturnUrl get() {
        // Resolves the Context on each call and delegates to the module. checkNotNullFromProvides
        // turns a null result into NullPointerException. Nothing is cached, so repeated calls ask
        // the module again.
        return providePaymentLauncher(this.moduleInstance, (Context) this.contextProvider.get());
    }
}
