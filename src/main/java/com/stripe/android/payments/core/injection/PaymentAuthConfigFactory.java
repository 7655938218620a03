/*
 * Stateless factory returning the PaymentAuthConfig from PaymentAuthConfigHolder.Companion.
 * create() hands out one shared factory instance.
 */
package com.stripe.android.payments.core.injection;

import com.stripe.android.PaymentAuthConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentAuthConfigFactory implements Factory {

    public abstract static class InstanceHolder {
        public static final PaymentAuthConfigFactory INSTANCE = new PaymentAuthConfigFactory();
    }

    public static PaymentAuthConfigFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PaymentAuthConfig providePaymentAuthConfig() {
        // A null result throws NullPointerException. Nothing is cached, so each get() asks the
        // holder again.
        return (PaymentAuthConfig) Preconditions.checkNotNullFromProvides(PaymentAuthConfigHolder.Companion.providePaymentAuthConfig());
    }

    @Override
    public PaymentAuthConfig get() {
        return providePaymentAuthConfig();
    }
}
