/*
 * Obtains the PaymentConfiguration for a Context read from a provider, through
 * NativeLinkModule.a_4.providePaymentConfiguration, and throws a NullPointerException instead of
 * returning null.
 */
package com.stripe.android.link.injection;

import android.content.Context;

import com.stripe.android.PaymentConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentConfigurationFactory implements Factory {
    public final Provider contextProvider;

    public PaymentConfigurationFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static PaymentConfigurationFactory create(Provider contextProvider) {
        return new PaymentConfigurationFactory(contextProvider);
    }

    public static PaymentConfiguration providePaymentConfiguration(Context context) {
        return (PaymentConfiguration) Preconditions.checkNotNullFromProvides(NativeLinkModule.a_4.providePaymentConfiguration(context));
    }

    @Override
    public PaymentConfiguration get() {
        // The Context is fetched from the provider on each get, so this factory keeps no
        // configuration of its own between calls.
        return providePaymentConfiguration((Context) contextProvider.get());
    }
}
