// Stand-in for the payment SDK (not rebuilt here): DisplayableSavedPaymentMethod, as a type only.
package com.stripe.android.paymentsheet;

public class DisplayableSavedPaymentMethod {
    public DisplayableSavedPaymentMethod(Object... args) {
    }

}
