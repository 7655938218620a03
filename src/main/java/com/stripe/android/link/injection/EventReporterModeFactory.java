/*
 * Supplies the EventReporter.Mode that NativeLinkModule.a_4 returns, through one shared factory
 * instance that needs no inputs.
 */
package com.stripe.android.link.injection;

import com.stripe.android.paymentsheet.analytics.EventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventReporterModeFactory implements Factory {
    public static EventReporterModeFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static EventReporter.Mode provideEventReporterMode() {
        // A null mode from the module becomes a NullPointerException here instead of being handed
        // to dependents.
        return (EventReporter.Mode) Preconditions.checkNotNullFromProvides(NativeLinkModule.a_4.provideEventReporterMode());
    }

    @Override
    public EventReporter.Mode get() {
        return provideEventReporterMode();
    }

    public abstract static class InstanceHolder {
        public static final EventReporterModeFactory INSTANCE = new EventReporterModeFactory();
    }
}
