/*
 * Builds the StripeThreeDs2Service. It resolves a Context, a logging flag and a work
 * CoroutineContext from three providers and passes them to
 * Stripe3ds2ModuleHolder.Companion.provideStripe3dsService. DaggerPaymentInjector wraps this
 * factory in DoubleCheck, so that injector asks for the service only once.
 */
package com.stripe.android.payments.core.injection;

import android.content.Context;

import com.stripe.android.stripe3ds2.service.StripeThreeDs2Service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.coroutines.CoroutineContext;

public final class Stripe3ds2ServiceFactory implements Factory {
    public final Provider contextProvider;
    public final Provider coroutineContextProvider;
    public final Provider enableLoggingProvider;

    /**
     * Parameter order is context, logging flag, coroutine context, and create() uses the same
     * order. DaggerPaymentInjector passes its providers in that order.
     */
    public Stripe3ds2ServiceFactory(Provider contextProvider, Provider enableLoggingProvider, Provider coroutineContextProvider) {
        this.contextProvider = contextProvider;
        this.enableLoggingProvider = enableLoggingProvider;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    public static Stripe3ds2ServiceFactory create(Provider contextProvider, Provider enableLoggingProvider, Provider coroutineContextProvider) {
        return new Stripe3ds2ServiceFactory(contextProvider, enableLoggingProvider, coroutineContextProvider);
    }

    public static StripeThreeDs2Service provideStripe3dsService(Context context, boolean enableLogging, CoroutineContext workContext) {
        return (StripeThreeDs2Service) Preconditions.checkNotNullFromProvides(Stripe3ds2ModuleHolder.Companion.provideStripe3dsService(context, enableLogging, workContext));
    }

    @Override
    public StripeThreeDs2Service get() {
        // The logging Boolean is unboxed, so a null value throws NullPointerException. A null
        // service from the holder also throws, via checkNotNullFromProvides. Nothing is cached, so
        // each get() calls the holder again.
        return provideStripe3dsService((Context) this.contextProvider.get(), ((Boolean) this.enableLoggingProvider.get()).booleanValue(), (CoroutineContext) this.coroutineContextProvider.get());
    }
}
