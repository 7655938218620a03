// Stand-in for the payment SDK (not rebuilt here): PaymentElementLoader, as a type only.
package com.stripe.android.paymentsheet.state;

public class PaymentElementLoader {
    public PaymentElementLoader(Object... args) {
    }

    public static class InitializationMode {
    }
}
