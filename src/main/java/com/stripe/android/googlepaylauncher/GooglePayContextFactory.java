package com.stripe.android.googlepaylauncher;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Produces a DefaultPaymentsClientFactory built from the Context, not a Context. Each get()
 * returns a new one.
 */
public final class GooglePayContextFactory implements Factory {
    public final Provider contextProvider;

    public GooglePayContextFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static GooglePayContextFactory create(Provider contextProvider) {
        return new GooglePayContextFactory(contextProvider);
    }

    public static DefaultPaymentsClientFactory newInstance(Context context) {
        return new DefaultPaymentsClientFactory(context);
    }

    @Override
    public DefaultPaymentsClientFactory get() {
        return newInstance((Context) this.contextProvider.get());
    }
}
