// Stand-in for the payment SDK (not rebuilt here): PaymentOptionContract, as a type only.
package com.stripe.android.paymentsheet;

public class PaymentOptionContract {
    public PaymentOptionContract(Object... args) {
    }

    public static class Args {
    }
}
