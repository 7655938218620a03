// Stand-in for the payment SDK (not rebuilt here): u0 (the SDK's shrunk name), a dagger factory with nothing to make.
package com.stripe.android.networking;

public class u0 implements dagger.internal.Factory {
    /** The payment SDK is not rebuilt here, so there is nothing for this factory to make. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public static u0 a(Object... args) {
        return new u0();
    }
}
