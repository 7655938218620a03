// Stand-in for the payment SDK (not rebuilt here): d (the SDK's shrunk name), a dagger factory with nothing to make.
package com.stripe.android.core.injection;

public class d implements dagger.internal.Factory {
    /** The payment SDK is not rebuilt here, so there is nothing for this factory to make. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public static d a(Object... args) {
        return new d();
    }
}
