// Stand-in for the payment SDK (not rebuilt here): SavedPaymentMethodItem, as a type only.
package com.stripe.android.paymentsheet.ui;

public class SavedPaymentMethodItem {
    public SavedPaymentMethodItem(Object... args) {
    }

}
