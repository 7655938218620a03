// Stand-in for the payment SDK (not rebuilt here): PaymentSheetContractV2, as a type only.
package com.stripe.android.paymentsheet;

public class PaymentSheetContractV2 {
    public PaymentSheetContractV2(Object... args) {
    }

    public static class Args {
    }
}
