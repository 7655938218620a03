// Stand-in for the payment SDK (not rebuilt here): the payment sheet's view model, as a type only.
package com.stripe.android.paymentsheet;

public class PaymentSheetViewModel {
    public PaymentSheetViewModel(Object... args) {
    }

}
