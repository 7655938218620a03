// Stand-in for the payment SDK (not rebuilt here): b0 (the SDK's shrunk name), as a type only.
package com.stripe.android.payments.core.injection;

public class b0 {
    public b0(Object... args) {
    }

    /** The payment SDK is not rebuilt here, so there is nothing to provide. */
    public <T> T a(Object... args) {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }
}
