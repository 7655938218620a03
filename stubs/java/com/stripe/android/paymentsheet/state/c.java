// Stand-in for the payment SDK (not rebuilt here): c (the SDK's shrunk name), as a type only.
package com.stripe.android.paymentsheet.state;

public class c {
    /** The payment SDK is not rebuilt here, so there is nothing to provide. */
    public static <T> T a(Object... args) {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public c(Object... args) {
    }

}
