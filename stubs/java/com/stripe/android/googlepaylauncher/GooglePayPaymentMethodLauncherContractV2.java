// Stand-in for the payment SDK (not rebuilt here): GooglePayPaymentMethodLauncherContractV2, as a type only.
package com.stripe.android.googlepaylauncher;

public class GooglePayPaymentMethodLauncherContractV2 {
    public GooglePayPaymentMethodLauncherContractV2(Object... args) {
    }

    public static class Args {
    }
}
