// Stand-in for the payment SDK (not rebuilt here): GooglePayPaymentMethodLauncher, as a type only.
package com.stripe.android.googlepaylauncher;

public class GooglePayPaymentMethodLauncher {
    public GooglePayPaymentMethodLauncher(Object... args) {
    }

    /** Told whether Google Pay is ready. */
    public interface ReadyCallback {
        void onReady(boolean isReady);
    }

    public static class Config {
    }
}
