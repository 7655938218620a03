// Stand-in for the payment SDK (not rebuilt here): NextActionHandlerRegistry, as a type only.
package com.stripe.android.payments.core.authentication;

public class NextActionHandlerRegistry {
    public NextActionHandlerRegistry(Object... args) {
    }

}
