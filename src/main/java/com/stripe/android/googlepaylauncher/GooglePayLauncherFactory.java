/*
 * Builds GooglePayPaymentMethodLauncher instances by joining two kinds of input. The caller passes
 * the per-launch values: scope, config, ready callback, activity result launcher, a flag and the
 * card brand filter. The context, a Function1 and the analytics request factory and executor come
 * from providers held in fields. createLauncher reads each provider at call time and hands all ten
 * values to newInstance, which only calls the constructor. It implements no Factory interface, so
 * there is no get(); launchers come only from createLauncher.
 */
package com.stripe.android.googlepaylauncher;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;

import com.stripe.android.CardBrandFilter;
import com.stripe.android.core.networking.AnalyticsRequestExecutor;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import dagger.internal.Provider;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class GooglePayLauncherFactory {
    public final Provider analyticsRequestExecutorProvider;
    public final Provider analyticsRequestFactoryProvider;
    public final Provider contextProvider;
    public final Provider functionProvider;

    public GooglePayLauncherFactory(Provider contextProvider, Provider functionProvider, Provider analyticsRequestFactoryProvider, Provider analyticsRequestExecutorProvider) {
        this.contextProvider = contextProvider;
        this.functionProvider = functionProvider;
        this.analyticsRequestFactoryProvider = analyticsRequestFactoryProvider;
        this.analyticsRequestExecutorProvider = analyticsRequestExecutorProvider;
    }

    public static GooglePayLauncherFactory create(Provider contextProvider, Provider functionProvider, Provider analyticsRequestFactoryProvider, Provider analyticsRequestExecutorProvider) {
        return new GooglePayLauncherFactory(contextProvider, functionProvider, analyticsRequestFactoryProvider, analyticsRequestExecutorProvider);
    }

    /**
     * Arguments are positional and go straight to the constructor in this order. The boolean z
     * passes through unchanged between the result launcher and the context.
     */
    public static GooglePayPaymentMethodLauncher newInstance(CoroutineScope scope, GooglePayPaymentMethodLauncher.Config config, GooglePayPaymentMethodLauncher.ReadyCallback readyCallback, ActivityResultLauncher activityResultLauncher, boolean z, Context context, Function1 function1, CardBrandFilter cardBrandFilter, PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory, AnalyticsRequestExecutor analyticsRequestExecutor) {
        return new GooglePayPaymentMethodLauncher(scope, config, readyCallback, activityResultLauncher, z, context, function1, cardBrandFilter, paymentAnalyticsRequestFactory, analyticsRequestExecutor);
    }

    /**
     * Providers are read on every call, so each launcher gets whatever instance each provider
     * yields at that moment. The casts are unchecked, so a provider of the wrong type fails here
     * with ClassCastException.
     */
    public GooglePayPaymentMethodLauncher createLauncher(CoroutineScope scope, GooglePayPaymentMethodLauncher.Config config, GooglePayPaymentMethodLauncher.ReadyCallback readyCallback, ActivityResultLauncher activityResultLauncher, boolean z, CardBrandFilter cardBrandFilter) {
        return newInstance(scope, config, readyCallback, activityResultLauncher, z, (Context) this.contextProvider.get(), (Function1) this.functionProvider.get(), cardBrandFilter, (PaymentAnalyticsRequestFactory) this.analyticsRequestFactoryProvider.get(), (AnalyticsRequestExecutor) this.analyticsRequestExecutorProvider.get());
    }
}
