/*
 * Supplies the set of product usage tokens from NativeLinkModule.a_4 through a single, lazily
 * created factory instance.
 */
package com.stripe.android.link.injection;

import java.util.Set;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductUsageTokensFactory implements Factory {
    public static ProductUsageTokensFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static Set provideProductUsageTokens() {
        // The Set is raw, so its element types are unchecked, and a null set is rejected with a
        // NullPointerException.
        return (Set) Preconditions.checkNotNullFromProvides(NativeLinkModule.a_4.provideProductUsageTokens());
    }

    @Override
    public Set get() {
        return provideProductUsageTokens();
    }

    public abstract static class InstanceHolder {
        public static final ProductUsageTokensFactory INSTANCE = new ProductUsageTokensFactory();
    }
}
