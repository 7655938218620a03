/*
 * Provides a Boolean flag read from Bindings.INSTANCE on every get, with no caching. create always
 * returns the single instance held in InstanceHolder, which is made when that holder class first
 * loads.
 */
package com.stripe.android.payments.bankaccount.di;

public final class FeatureFlagModule implements dagger.internal.Factory {

    public static FeatureFlagModule create() {
        return InstanceHolder.instance;
    }

    public static boolean provideIsEnabled() {
        return Bindings.INSTANCE.provideIsEnabled();
    }

    @Override
    public Boolean get() {
        return provideIsEnabled();
    }

    public static abstract class InstanceHolder {
        public static final FeatureFlagModule instance = new FeatureFlagModule();
    }
}
