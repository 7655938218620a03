// Stand-in for the payment SDK (not rebuilt here): one of the errors that its calls throw.
package com.stripe.android.core.exception;

public class InvalidRequestException extends StripeException {
    public InvalidRequestException(String message) {
        super(message);
    }
}
