// Stand-in for the payment SDK (not rebuilt here): h0 (the SDK's shrunk name), as a type only.
package com.stripe.android.paymentelement.embedded.form;

public interface h0 {

    /** The payment SDK is not rebuilt here, so there is nothing to make. */
    static <T> T a(Object... args) {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }
}
