// Stand-in for the payment SDK (not rebuilt here): one of the errors that its calls throw.
package com.stripe.android.core.exception;

public class APIException extends StripeException {
    public APIException(String message) {
        super(message);
    }
}
