// Stand-in for the payment SDK (not rebuilt here): b (the SDK's shrunk name), a dagger factory with nothing to make.
package com.stripe.android.paymentelement.confirmation.bacs;

public class b implements dagger.internal.Factory {
    /** The payment SDK is not rebuilt here, so there is nothing for this factory to make. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public static b a(Object... args) {
        return new b();
    }
}
