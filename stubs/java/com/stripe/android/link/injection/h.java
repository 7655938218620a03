// Stand-in for the payment SDK (not rebuilt here): h (the SDK's shrunk name), a factory with nothing to make.
package com.stripe.android.link.injection;

public class h {
    /** The payment SDK is not rebuilt here, so there is nothing to provide. */
    public static <T> T b(Object... args) {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }
}
