// Stand-in for the payment SDK (not rebuilt here): DefaultPaymentNextActionHandlerRegistry, as a type only.
package com.stripe.android.payments.core.authentication;

public class DefaultPaymentNextActionHandlerRegistry {
    public DefaultPaymentNextActionHandlerRegistry(Object... args) {
    }

}
