/*
 * Exposes the DurationProvider from NativeLinkModule.a_4 through a single shared factory that
 * takes no inputs and rejects a null result.
 */
package com.stripe.android.link.injection;

import com.stripe.android.core.utils.DurationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DurationProviderFactory implements Factory {
    /**
     * INSTANCE is created once, when InstanceHolder is first initialized on the first call here.
     */
    public static DurationProviderFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static DurationProvider provideDurationProvider() {
        return (DurationProvider) Preconditions.checkNotNullFromProvides(NativeLinkModule.a_4.provideDurationProvider());
    }

    @Override
    public DurationProvider get() {
        return provideDurationProvider();
    }

    public abstract static class InstanceHolder {
        public static final DurationProviderFactory INSTANCE = new DurationProviderFactory();
    }
}
