// Stand-in for the payment SDK (not rebuilt here): StripePaymentLauncherAssistedFactory, as a type only.
package com.stripe.android.payments.paymentlauncher;

public class StripePaymentLauncherAssistedFactory {
    public StripePaymentLauncherAssistedFactory(Object... args) {
    }

}
