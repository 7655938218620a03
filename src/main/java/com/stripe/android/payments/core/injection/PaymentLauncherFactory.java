/*
 * Resolves a DefaultReturnUrl from a Context through
 * PaymentLauncherProvidesModule.Companion.providePaymentLauncher.
 */
package com.stripe.android.payments.core.injection;

import android.content.Context;

import com.stripe.android.payments.DefaultReturnUrl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentLauncherFactory implements Factory {
    public final Provider contextProvider;

    public PaymentLauncherFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PaymentLauncherFactory create(Provider contextProvider) {
        return new PaymentLauncherFactory(contextProvider);
    }

    public static DefaultReturnUrl providePaymentLauncher(Context context) {
        return (DefaultReturnUrl) Preconditions.checkNotNullFromProvides(PaymentLauncherProvidesModule.Companion.providePaymentLauncher(context));
    }

    @Override
    public DefaultReturnUrl get() {
        // The Context is read from its provider and the module is called on every get(). A null
        // result throws NullPointerException, so callers never receive null.
        return providePaymentLauncher((Context) this.contextProvider.get());
    }
}
