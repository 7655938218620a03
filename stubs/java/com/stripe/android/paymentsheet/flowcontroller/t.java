// Stand-in for the payment SDK (not rebuilt here): t (the SDK's shrunk name), as a type only.
package com.stripe.android.paymentsheet.flowcontroller;

public interface t {

    /** The payment SDK is not rebuilt here, so there is nothing to make. */
    static <T> T a(Object... args) {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }
}
