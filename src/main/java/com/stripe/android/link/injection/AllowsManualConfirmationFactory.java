/*
 * Supplies the allows-manual-confirmation flag for injection by delegating to
 * NativeLinkModule.a_4, using one shared factory instance.
 */
package com.stripe.android.link.injection;

import dagger.internal.Factory;

public final class AllowsManualConfirmationFactory implements Factory {
    /**
     * INSTANCE is created when InstanceHolder is first initialized, which the JVM does once, on
     * the first call here.
     */
    public static AllowsManualConfirmationFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The module returns a primitive, so no null check is needed before boxing it in get.
     */
    public static boolean provideAllowsManualConfirmation() {
        return NativeLinkModule.a_4.provideAllowsManualConfirmation();
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(provideAllowsManualConfirmation());
    }

    public abstract static class InstanceHolder {
        public static final AllowsManualConfirmationFactory INSTANCE = new AllowsManualConfirmationFactory();
    }
}
