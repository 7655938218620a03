// Stand-in for the payment SDK (not rebuilt here): the payment launcher's view model, as a type only.
package com.stripe.android.payments.paymentlauncher;

public class PaymentLauncherViewModel {
    public PaymentLauncherViewModel(Object... args) {
    }

}
