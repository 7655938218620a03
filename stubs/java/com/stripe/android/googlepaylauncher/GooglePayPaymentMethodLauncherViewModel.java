// Stand-in for the payment SDK (not rebuilt here): GooglePayPaymentMethodLauncherViewModel, as a type only.
package com.stripe.android.googlepaylauncher;

public class GooglePayPaymentMethodLauncherViewModel {
    public GooglePayPaymentMethodLauncherViewModel(Object... args) {
    }

}
