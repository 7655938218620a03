// Stand-in for the payment SDK (not rebuilt here): l (the SDK's shrunk name), what the Link view model is made from.
package com.stripe.android.link.injection;

public final class l {
    public static final l a = new l();

    private l() {
    }

    /** The payment SDK is not rebuilt here, so there is no view model to make. */
    public <T> T a(Object... args) {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }
}
