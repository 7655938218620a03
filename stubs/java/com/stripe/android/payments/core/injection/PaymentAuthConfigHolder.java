// Stand-in for the payment SDK (not rebuilt here): holds the payment authentication settings.
package com.stripe.android.payments.core.injection;

public final class PaymentAuthConfigHolder {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The default settings: a 5-minute timeout. */
        public com.stripe.android.PaymentAuthConfig providePaymentAuthConfig() {
            return new com.stripe.android.PaymentAuthConfig(5);
        }
    }
}
