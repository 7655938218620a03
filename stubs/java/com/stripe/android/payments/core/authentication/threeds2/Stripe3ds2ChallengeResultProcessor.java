// Stand-in for the payment SDK (not rebuilt here): Stripe3ds2ChallengeResultProcessor, as a type only.
package com.stripe.android.payments.core.authentication.threeds2;

public class Stripe3ds2ChallengeResultProcessor {
    public Stripe3ds2ChallengeResultProcessor(Object... args) {
    }

}
