// Stand-in for the payment SDK (not rebuilt here): i (the SDK's shrunk name), a dagger factory with nothing to make.
package com.stripe.android.payments.core.authentication;

public class i implements dagger.internal.Factory {
    /** The payment SDK is not rebuilt here, so there is nothing for this factory to make. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public static i a(Object... args) {
        return new i();
    }
}
