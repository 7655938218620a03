// Stand-in for the payment SDK (not rebuilt here): the outcome of authenticating a payment intent.
package com.stripe.android;

import com.stripe.android.core.model.StripeModel;
import com.stripe.android.model.PaymentIntent;

public final class PaymentIntentResult implements StripeModel {
    public static final int OUTCOME_UNKNOWN = 0;
    public static final int OUTCOME_SUCCEEDED = 1;
    public static final int OUTCOME_FAILED = 2;
    public static final int OUTCOME_CANCELED = 3;
    public static final int OUTCOME_TIMEDOUT = 4;

    private final PaymentIntent intent;
    private final int outcome;
    private final String failureMessage;

    public PaymentIntentResult(PaymentIntent intent, int outcome, String failureMessage) {
        this.intent = intent;
        this.outcome = outcome;
        this.failureMessage = failureMessage;
    }

    public PaymentIntent getIntent() { return intent; }
    public int getOutcome() { return outcome; }
    public String getFailureMessage() { return failureMessage; }
}
