// Stand-in for the payment SDK (not rebuilt here): x (the SDK's shrunk name), a dagger factory with nothing to make.
package com.stripe.android.paymentsheet.flowcontroller;

public class x implements dagger.internal.Factory<Object> {
    /** The payment SDK is not rebuilt here, so there is nothing for this factory to make. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public static x a(Object... args) {
        return new x();
    }
}
