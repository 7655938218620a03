// Stand-in for the payment SDK (not rebuilt here): the common type of its errors.
package com.stripe.android.core.exception;

public abstract class StripeException extends Exception {
    protected StripeException(String message) {
        super(message);
    }
}
