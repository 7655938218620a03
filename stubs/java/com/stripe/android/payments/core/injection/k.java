// Stand-in for the payment SDK (not rebuilt here): k (the SDK's shrunk name), as a type only.
package com.stripe.android.payments.core.injection;

public interface k {

    /** The payment SDK is not rebuilt here, so there is nothing to make. */
    static <T> T a(Object... args) {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }
}
