// Stand-in for the payment SDK (not rebuilt here): the 3DS2 transaction view model, as a type only.
package com.stripe.android.payments.core.authentication.threeds2;

public class Stripe3ds2TransactionViewModel {
    public Stripe3ds2TransactionViewModel(Object... args) {
    }

}
