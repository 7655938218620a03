// Stand-in for the payment SDK (not rebuilt here): n (the SDK's shrunk name), as a type only.
package com.stripe.android.payments.core.injection;

public class n {
    public n(Object... args) {
    }

    /** The payment SDK is not rebuilt here, so there is nothing to provide. */
    public <T> T b(Object... args) {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }
}
