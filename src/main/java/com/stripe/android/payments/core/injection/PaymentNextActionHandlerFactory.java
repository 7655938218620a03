/*
 * Turns a NextActionAuthenticator into a PaymentNextActionHandler through a
 * NextActionHandlerModule. The static create and provideNextActionHandler methods let callers
 * build the factory or call the module directly.
 */
package com.stripe.android.payments.core.injection;

import com.stripe.android.payments.core.authentication.NextActionAuthenticator;
import com.stripe.android.payments.core.authentication.PaymentNextActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentNextActionHandlerFactory implements Factory {
    public final Provider authenticatorProvider;
    /**
     * The NextActionHandlerModule passed to the constructor; every get() calls its
     * provideNextActionHandler.
     */
    public final NextActionHandlerModule handlerProvider;

    public PaymentNextActionHandlerFactory(NextActionHandlerModule module, Provider authenticatorProvider) {
        this.handlerProvider = module;
        this.authenticatorProvider = authenticatorProvider;
    }

    public static PaymentNextActionHandlerFactory create(NextActionHandlerModule module, Provider authenticatorProvider) {
        return new PaymentNextActionHandlerFactory(module, authenticatorProvider);
    }

    public static PaymentNextActionHandler provideNextActionHandler(NextActionHandlerModule module, NextActionAuthenticator authenticator) {
        return (PaymentNextActionHandler) Preconditions.checkNotNullFromProvides(module.provideNextActionHandler(authenticator));
    }

    @Override
    public PaymentNextActionHandler get() {
        // The authenticator is fetched from its provider on each call, so the handler wraps
        // whatever that provider yields at that moment. A null handler from the module throws
        // NullPointerException.
        return provideNextActionHandler(this.handlerProvider, (NextActionAuthenticator) this.authenticatorProvider.get());
    }
}
