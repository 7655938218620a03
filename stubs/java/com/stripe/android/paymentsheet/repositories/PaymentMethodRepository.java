// Stand-in for the payment SDK (not rebuilt here): PaymentMethodRepository, as a type only.
package com.stripe.android.paymentsheet.repositories;

public class PaymentMethodRepository {
    public PaymentMethodRepository(Object... args) {
    }

}
