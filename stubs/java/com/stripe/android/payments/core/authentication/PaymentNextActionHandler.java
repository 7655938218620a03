// Stand-in for the payment SDK (not rebuilt here): PaymentNextActionHandler, as a type only.
package com.stripe.android.payments.core.authentication;

public class PaymentNextActionHandler {
    public PaymentNextActionHandler(Object... args) {
    }

}
