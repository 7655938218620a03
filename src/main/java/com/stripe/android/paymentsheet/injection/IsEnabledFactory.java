/*
 * Dagger factory with one shared instance that reports the boolean from i0.a's a; get boxes it as
 * a Boolean.
 */
package com.stripe.android.paymentsheet.injection;

public final class IsEnabledFactory implements dagger.internal.Factory {

    public abstract static class SingletonHolder {
        public static final IsEnabledFactory INSTANCE = new IsEnabledFactory();
    }

    public static IsEnabledFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static boolean isEnabled() {
        return i0.a.a();
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(isEnabled());
    }
}
