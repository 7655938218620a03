package com.stripe.android.payments;

import android.content.Context;

import com.stripe.android.core.Logger;
import com.stripe.android.networking.StripeRepository;

import dagger.internal.i;

/**
 * Same five-provider shape as PaymentRelayFactory. All parameters share one type, so keep the
 * order context, action, repository, logger, work context in the constructor, create and
 * newInstance.
 */
public final class PaymentAuthenticatorFactory implements dagger.internal.e {
    public final i contextProvider;
    public final i actionProvider;
    public final i repositoryProvider;
    public final i loggerProvider;
    public final i workContextProvider;

    public PaymentAuthenticatorFactory(i contextProvider,
            i actionProvider, i repositoryProvider,
            i loggerProvider, i workContextProvider) {
        this.contextProvider = contextProvider;
        this.actionProvider = actionProvider;
        this.repositoryProvider = repositoryProvider;
        this.loggerProvider = loggerProvider;
        this.workContextProvider = workContextProvider;
    }

    @Override
    public PaymentAuthenticator get() {
        // Resolves all five providers on every call. newInstance always constructs, so no
        // PaymentAuthenticator is reused between get() calls.
        return newInstance((Context) contextProvider.get(), (kotlin.jvm.functions.a) actionProvider.get(), (StripeRepository) repositoryProvider.get(), (Logger) loggerProvider.get(), (kotlin.coroutines.i) workContextProvider.get());
    }

    public static PaymentAuthenticatorFactory create(i contextProvider,
            i actionProvider, i repositoryProvider,
            i loggerProvider, i workContextProvider) {
        return new PaymentAuthenticatorFactory(contextProvider, actionProvider, repositoryProvider, loggerProvider, workContextProvider);
    }

    public static PaymentAuthenticator newInstance(Context context,
            kotlin.jvm.functions.a action, StripeRepository repository, Logger logger,
            kotlin.coroutines.i workContext) {
        return new PaymentAuthenticator(context, action, repository, logger, workContext);
    }
}
