// Stand-in for the payment SDK (not rebuilt here): k1 (the SDK's shrunk name), a dagger factory with nothing to make.
package com.stripe.android.ui.core.elements;

public class k1 implements dagger.internal.Factory {
    /** The payment SDK is not rebuilt here, so there is nothing for this factory to make. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public static k1 a(Object... args) {
        return new k1();
    }
}
