/*
 * Implemented by DaggerPaymentInjector.PaymentInjectorImpl. Its builder takes a context, two
 * flags, a key function and a usage set, and the injector hands out builders for 3DS2 transaction
 * view-model components.
 */
package com.stripe.android.payments.core.injection;

import android.content.Context;

import java.util.Set;

import kotlin.jvm.functions.Function0;

public interface PaymentInjector {
    Stripe3ds2TransactionSubcomponent.Builder stripe3ds2ViewModelBuilder();

    interface PaymentInjectorBuilder {
        PaymentInjectorBuilder context(Context context);

        PaymentInjector build();

        PaymentInjectorBuilder enableAnalytics(boolean enableAnalytics);

        PaymentInjectorBuilder enableLogging(boolean enableLogging);

        PaymentInjectorBuilder productUsage(Set set);

        PaymentInjectorBuilder publishableKeyProvider(Function0 publishableKeyProvider);
    }
}
