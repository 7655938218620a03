/*
 * Builds a PaymentRelay from five raw providers: a context, a Function0 action, a
 * StripeRepository, a Logger and a coroutine work context. get reads each provider once per call,
 * casts the results and delegates to newInstance, which only calls the constructor. create wraps a
 * set of providers without the caller naming the constructor.
 */
package com.stripe.android.payments;

import android.content.Context;

import com.stripe.android.core.Logger;
import com.stripe.android.networking.StripeRepository;

import dagger.internal.Provider;

public final class PaymentRelayFactory implements dagger.internal.Factory {
    public final Provider contextProvider;
    public final Provider actionProvider;
    public final Provider repositoryProvider;
    public final Provider loggerProvider;
    public final Provider workContextProvider;

    public PaymentRelayFactory(Provider contextProvider,
            Provider actionProvider, Provider repositoryProvider,
            Provider loggerProvider, Provider workContextProvider) {
        this.contextProvider = contextProvider;
        this.actionProvider = actionProvider;
        this.repositoryProvider = repositoryProvider;
        this.loggerProvider = loggerProvider;
        this.workContextProvider = workContextProvider;
    }

    @Override
    public PaymentRelay get() {
        // Each provider must yield the type it is cast to, in this order. A mismatch throws
        // ClassCastException here on every call.
        return newInstance((Context) contextProvider.get(), (kotlin.jvm.functions.Function0) actionProvider.get(), (StripeRepository) repositoryProvider.get(), (Logger) loggerProvider.get(), (kotlin.coroutines.CoroutineContext) workContextProvider.get());
    }

    public static PaymentRelayFactory create(Provider contextProvider,
            Provider actionProvider, Provider repositoryProvider,
            Provider loggerProvider, Provider workContextProvider) {
        return new PaymentRelayFactory(contextProvider, actionProvider, repositoryProvider, loggerProvider, workContextProvider);
    }

    /**
     * Lets a caller that already holds all five values build the relay directly, in constructor
     * order.
     */
    public static PaymentRelay newInstance(Context context, kotlin.jvm.functions.Function0 action,
            StripeRepository repository, Logger logger, kotlin.coroutines.CoroutineContext workContext) {
        return new PaymentRelay(context, action, repository, logger, workContext);
    }
}
