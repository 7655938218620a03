package com.stripe.android.payments;

import android.content.Context;

import com.stripe.android.core.Logger;
import com.stripe.android.networking.StripeRepository;

import dagger.internal.i;

/**
 * Mirrors PaymentAuthenticatorFactory parameter for parameter. Positional order is the only thing
 * keeping the five same-typed providers apart.
 */
public final class PaymentRelayFactory implements dagger.internal.e {
    public final i contextProvider;
    public final i actionProvider;
    public final i repositoryProvider;
    public final i loggerProvider;
    public final i workContextProvider;

    public PaymentRelayFactory(i contextProvider,
            i actionProvider, i repositoryProvider,
            i loggerProvider, i workContextProvider) {
        this.contextProvider = contextProvider;
        this.actionProvider = actionProvider;
        this.repositoryProvider = repositoryProvider;
        this.loggerProvider = loggerProvider;
        this.workContextProvider = workContextProvider;
    }

    @Override
    public PaymentRelay get() {
        // Each call resolves the five providers again and returns a new PaymentRelay. A wrongly
        // typed binding surfaces here as a ClassCastException.
        return newInstance((Context) contextProvider.get(), (kotlin.jvm.functions.a) actionProvider.get(), (StripeRepository) repositoryProvider.get(), (Logger) loggerProvider.get(), (kotlin.coroutines.i) workContextProvider.get());
    }

    public static PaymentRelayFactory create(i contextProvider,
            i actionProvider, i repositoryProvider,
            i loggerProvider, i workContextProvider) {
        return new PaymentRelayFactory(contextProvider, actionProvider, repositoryProvider, loggerProvider, workContextProvider);
    }

    public static PaymentRelay newInstance(Context context, kotlin.jvm.functions.a action,
            StripeRepository repository, Logger logger, kotlin.coroutines.i workContext) {
        return new PaymentRelay(context, action, repository, logger, workContext);
    }
}
