// Stand-in for the payment SDK (not rebuilt here): p (the SDK's shrunk name), a dagger factory with nothing to make.
package com.stripe.android.paymentsheet.injection;

public class p implements dagger.internal.Factory {
    /** The payment SDK is not rebuilt here, so there is nothing for this factory to make. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public static p a(Object... args) {
        return new p();
    }
}
