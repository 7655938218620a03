// Stand-in for the payment SDK (not rebuilt here): SavedPaymentMethodMutator, as a type only.
package com.stripe.android.paymentsheet;

public class SavedPaymentMethodMutator {
    public SavedPaymentMethodMutator(Object... args) {
    }

}
