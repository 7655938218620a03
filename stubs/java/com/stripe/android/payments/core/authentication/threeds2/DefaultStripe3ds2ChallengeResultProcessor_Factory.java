// Stand-in for the payment SDK (not rebuilt here): DefaultStripe3ds2ChallengeResultProcessor_Factory, a dagger factory with nothing to make.
package com.stripe.android.payments.core.authentication.threeds2;

public class DefaultStripe3ds2ChallengeResultProcessor_Factory implements dagger.internal.Factory {
    /** The payment SDK is not rebuilt here, so there is nothing for this factory to make. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public static DefaultStripe3ds2ChallengeResultProcessor_Factory create(Object... args) {
        return new DefaultStripe3ds2ChallengeResultProcessor_Factory();
    }
}
