/*
 * Dagger factory with one shared instance that returns the Set from i0.a's d, throwing
 * NullPointerException if it is null.
 */
package com.stripe.android.paymentsheet.injection;

import java.util.Set;

public final class PaymentSheetSetFactory implements dagger.internal.Factory {

    public abstract static class SingletonHolder {
        public static final PaymentSheetSetFactory INSTANCE = new PaymentSheetSetFactory();
    }

    public static PaymentSheetSetFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static Set createSet() {
        return (Set) dagger.internal.Preconditions.checkNotNullFromProvides(i0.a.d());
    }

    /**
     * Not cached: each call asks i0.a's d again.
     */
    @Override
    public Set get() {
        return createSet();
    }
}
