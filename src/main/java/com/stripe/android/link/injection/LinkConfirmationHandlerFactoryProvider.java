/*
 * Adapts an injected DefaultLinkConfirmationHandler.a into the d.a type that
 * LinkActivityViewModelFactory consumes, by passing it to
 * NativeLinkModule.a_4.provideLinkConfirmationHandlerFactory.
 */
package com.stripe.android.link.injection;

import com.stripe.android.link.confirmation.DefaultLinkConfirmationHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LinkConfirmationHandlerFactoryProvider implements Factory {
    public final Provider factoryProvider;

    public LinkConfirmationHandlerFactoryProvider(Provider factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static LinkConfirmationHandlerFactoryProvider create(Provider factoryProvider) {
        return new LinkConfirmationHandlerFactoryProvider(factoryProvider);
    }

    public static com.stripe.android.link.confirmation.d.a provideLinkConfirmationHandlerFactory(DefaultLinkConfirmationHandler.a factory) {
        // A null result from the module throws a NullPointerException here, so dependents never
        // receive a null d.a.
        return (com.stripe.android.link.confirmation.d.a) Preconditions.checkNotNullFromProvides(NativeLinkModule.a_4.provideLinkConfirmationHandlerFactory(factory));
    }

    @Override
    public com.stripe.android.link.confirmation.d.a get() {
        // The provider's value is cast to DefaultLinkConfirmationHandler.a on each call, and a
        // value of any other type throws a ClassCastException.
        return provideLinkConfirmationHandlerFactory((DefaultLinkConfirmationHandler.a) factoryProvider.get());
    }
}
