/*
 * Dagger factory that builds a DefaultPaymentsClientFactory from the Context a Provider supplies.
 * It keeps no instance of its own.
 */
package com.stripe.android.googlepaylauncher;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DefaultPaymentsClientFactoryFactory implements Factory {
    public final Provider contextProvider;

    public DefaultPaymentsClientFactoryFactory(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static DefaultPaymentsClientFactoryFactory create(Provider contextProvider) {
        return new DefaultPaymentsClientFactoryFactory(contextProvider);
    }

    public static DefaultPaymentsClientFactory newInstance(Context context) {
        return new DefaultPaymentsClientFactory(context);
    }

    @Override
    public DefaultPaymentsClientFactory get() {
        // The context provider is read again on every get(), so each call builds a new instance;
        // the launcher component wraps this factory in DoubleCheck to share one.
        return newInstance((Context) this.contextProvider.get());
    }
}
