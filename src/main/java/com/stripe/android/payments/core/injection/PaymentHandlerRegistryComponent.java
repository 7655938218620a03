/*
 * Declares a component that exposes a DefaultPaymentNextActionHandlerRegistry, plus a builder for
 * its inputs. The inputs are the context, logging, analytics and telemetry flags, a coroutine and
 * a work context, an authenticator map, an analytics request factory, a publishable-key function
 * and a product-usage set. These match the parameters PaymentAuthenticatorFactory passes to
 * provideAuthenticator. Each setter returns the builder for chaining.
 */
package com.stripe.android.payments.core.injection;

import android.content.Context;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.payments.core.authentication.DefaultPaymentNextActionHandlerRegistry;

import java.util.Map;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

public interface PaymentHandlerRegistryComponent {
    DefaultPaymentNextActionHandlerRegistry getRegistry();

    interface PaymentHandlerRegistryComponentBuilder {
        PaymentHandlerRegistryComponentBuilder analyticsRequestFactory(PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory);

        PaymentHandlerRegistryComponent build();

        PaymentHandlerRegistryComponentBuilder authenticatorMap(Map map);

        PaymentHandlerRegistryComponentBuilder context(Context context);

        PaymentHandlerRegistryComponentBuilder coroutineContext(CoroutineContext coroutineContext);

        PaymentHandlerRegistryComponentBuilder enableAnalytics(boolean enableAnalytics);

        PaymentHandlerRegistryComponentBuilder enableLogging(boolean enableLogging);

        PaymentHandlerRegistryComponentBuilder enableTelemetry(boolean enableTelemetry);

        PaymentHandlerRegistryComponentBuilder productUsage(Set set);

        PaymentHandlerRegistryComponentBuilder publishableKeyProvider(Function0 publishableKeyProvider);

        PaymentHandlerRegistryComponentBuilder workContext(CoroutineContext workContext);
    }
}
