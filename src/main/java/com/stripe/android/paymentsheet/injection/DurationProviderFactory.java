/*
 * Dagger factory with one shared instance that supplies the DurationProvider returned by x.a_4's
 * d; a null result throws NullPointerException. PaymentSheetComponentImpl wraps it in DoubleCheck,
 * so each component reuses one provider.
 */
package com.stripe.android.paymentsheet.injection;

import com.stripe.android.core.utils.DurationProvider;

public final class DurationProviderFactory implements dagger.internal.Factory {

    public abstract static class SingletonHolder {
        public static final DurationProviderFactory INSTANCE = new DurationProviderFactory();
    }

    public static DurationProviderFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static DurationProvider createDurationProvider() {
        return (DurationProvider) dagger.internal.Preconditions.checkNotNullFromProvides(x.a_4.d());
    }

    @Override
    public DurationProvider get() {
        return createDurationProvider();
    }
}
