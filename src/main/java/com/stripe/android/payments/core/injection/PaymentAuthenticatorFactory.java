/*
 * Produces a NextActionHandlerRegistry. It holds one provider for each of the ten inputs to
 * PaymentLauncherModule.provideAuthenticator, and on each get() resolves them all and passes them
 * through. The static create and provideAuthenticator methods let callers build the factory or
 * call the module directly. Nothing is cached here, so any sharing must come from the providers
 * passed in or from wrapping this factory.
 */
package com.stripe.android.payments.core.injection;

import android.content.Context;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.payments.core.authentication.NextActionHandlerRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

public final class PaymentAuthenticatorFactory implements Factory {
    public final Provider analyticsRequestFactoryProvider;
    public final Provider authenticatorMapProvider;
    public final Provider contextProvider;
    public final Provider coroutineContextProvider;
    public final Provider enableAnalyticsProvider;
    public final Provider enableLoggingProvider;
    public final Provider enableTelemetryProvider;
    public final PaymentLauncherModule moduleInstance;
    public final Provider productUsageProvider;
    public final Provider publishableKeyProvider;
    public final Provider workContextProvider;

    /**
     * Argument order is: context, logging flag, coroutine context, work context, authenticator
     * map, request factory, key function, usage set, analytics flag, telemetry flag. The two
     * CoroutineContext providers share a type, as do the three Boolean providers, so swapping any
     * pair still compiles but hands the values to the wrong roles.
     */
    public PaymentAuthenticatorFactory(PaymentLauncherModule paymentLauncherModule, Provider contextProvider, Provider enableLoggingProvider, Provider coroutineContextProvider, Provider workContextProvider, Provider authenticatorMapProvider, Provider analyticsRequestFactoryProvider, Provider publishableKeyProvider, Provider productUsageProvider, Provider enableAnalyticsProvider, Provider enableTelemetryProvider) {
        this.moduleInstance = paymentLauncherModule;
        this.contextProvider = contextProvider;
        this.enableLoggingProvider = enableLoggingProvider;
        this.coroutineContextProvider = coroutineContextProvider;
        this.workContextProvider = workContextProvider;
        this.authenticatorMapProvider = authenticatorMapProvider;
        this.analyticsRequestFactoryProvider = analyticsRequestFactoryProvider;
        this.publishableKeyProvider = publishableKeyProvider;
        this.productUsageProvider = productUsageProvider;
        this.enableAnalyticsProvider = enableAnalyticsProvider;
        this.enableTelemetryProvider = enableTelemetryProvider;
    }

    public static PaymentAuthenticatorFactory create(PaymentLauncherModule paymentLauncherModule, Provider contextProvider, Provider enableLoggingProvider, Provider coroutineContextProvider, Provider workContextProvider, Provider authenticatorMapProvider, Provider analyticsRequestFactoryProvider, Provider publishableKeyProvider, Provider productUsageProvider, Provider enableAnalyticsProvider, Provider enableTelemetryProvider) {
        return new PaymentAuthenticatorFactory(paymentLauncherModule, contextProvider, enableLoggingProvider, coroutineContextProvider, workContextProvider, authenticatorMapProvider, analyticsRequestFactoryProvider, publishableKeyProvider, productUsageProvider, enableAnalyticsProvider, enableTelemetryProvider);
    }

    public static NextActionHandlerRegistry provideAuthenticator(PaymentLauncherModule paymentLauncherModule, Context context, boolean enableLogging, CoroutineContext coroutineContext, CoroutineContext workContext, Map authenticatorMap, PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory, Function0 publishableKeyProvider, Set productUsage, boolean enableAnalytics, boolean enableTelemetry) {
        // A null registry from the module throws NullPointerException, so callers never receive
        // null.
        return (NextActionHandlerRegistry) Preconditions.checkNotNullFromProvides(paymentLauncherModule.provideAuthenticator(context, enableLogging, coroutineContext, workContext, authenticatorMap, paymentAnalyticsRequestFactory, publishableKeyProvider, productUsage, enableAnalytics, enableTelemetry));
    }

    @Override
    public NextActionHandlerRegistry get() {
        // Every provider is read on each call, in parameter order. The three Boolean providers are
        // unboxed with booleanValue(), so a null flag throws NullPointerException before the
        // module is reached.
        return provideAuthenticator(this.moduleInstance, (Context) this.contextProvider.get(), ((Boolean) this.enableLoggingProvider.get()).booleanValue(), (CoroutineContext) this.coroutineContextProvider.get(), (CoroutineContext) this.workContextProvider.get(), (Map) this.authenticatorMapProvider.get(), (PaymentAnalyticsRequestFactory) this.analyticsRequestFactoryProvider.get(), (Function0) this.publishableKeyProvider.get(), (Set) this.productUsageProvider.get(), ((Boolean) this.enableAnalyticsProvider.get()).booleanValue(), ((Boolean) this.enableTelemetryProvider.get()).booleanValue());
    }
}
