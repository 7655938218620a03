// Stand-in for the payment SDK (not rebuilt here): NextActionHandlerModule, as a type only.
package com.stripe.android.payments.core.injection;

public class NextActionHandlerModule {
    public NextActionHandlerModule(Object... args) {
    }

    /** The payment SDK is not rebuilt here, so there is nothing to provide. */
    public <T> T provideNextActionHandler(Object... args) {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }
}
