/*
 * Builds a PaymentAuthenticator from five raw providers: a context, a Function0 action, a
 * StripeRepository, a Logger and a coroutine work context. get reads each provider once per call,
 * casts the results and delegates to newInstance, which only calls the constructor. create wraps a
 * set of providers without the caller naming the constructor.
 */
package com.stripe.android.payments;

import android.content.Context;

import com.stripe.android.core.Logger;
import com.stripe.android.networking.StripeRepository;

import dagger.internal.Provider;

public final class PaymentAuthenticatorFactory implements dagger.internal.Factory {
    public final Provider contextProvider;
    public final Provider actionProvider;
    public final Provider repositoryProvider;
    public final Provider loggerProvider;
    public final Provider workContextProvider;

    public PaymentAuthenticatorFactory(Provider contextProvider,
            Provider actionProvider, Provider repositoryProvider,
            Provider loggerProvider, Provider workContextProvider) {
        this.contextProvider = contextProvider;
        this.actionProvider = actionProvider;
        this.repositoryProvider = repositoryProvider;
        this.loggerProvider = loggerProvider;
        this.workContextProvider = workContextProvider;
    }

    @Override
    public PaymentAuthenticator get() {
        // These casts assume each provider yields the matching type, in this fixed order. A
        // mismatch throws ClassCastException on every get call, not when the factory is built.
        return newInstance((Context) contextProvider.get(), (kotlin.jvm.functions.Function0) actionProvider.get(), (StripeRepository) repositoryProvider.get(), (Logger) loggerProvider.get(), (kotlin.coroutines.CoroutineContext) workContextProvider.get());
    }

    public static PaymentAuthenticatorFactory create(Provider contextProvider,
            Provider actionProvider, Provider repositoryProvider,
            Provider loggerProvider, Provider workContextProvider) {
        return new PaymentAuthenticatorFactory(contextProvider, actionProvider, repositoryProvider, loggerProvider, workContextProvider);
    }

    /**
     * Lets a caller that already holds all five values skip the providers. The argument order
     * matches the constructor exactly.
     */
    public static PaymentAuthenticator newInstance(Context context,
            kotlin.jvm.functions.Function0 action, StripeRepository repository, Logger logger,
            kotlin.coroutines.CoroutineContext workContext) {
        return new PaymentAuthenticator(context, action, repository, logger, workContext);
    }
}
