// Stand-in for the payment SDK (not rebuilt here): PaymentOptionsViewModel, as a type only.
package com.stripe.android.paymentsheet;

public class PaymentOptionsViewModel {
    public PaymentOptionsViewModel(Object... args) {
    }

}
