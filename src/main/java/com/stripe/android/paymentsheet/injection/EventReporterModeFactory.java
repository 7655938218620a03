/*
 * Dagger factory with one shared instance that returns the EventReporter.Mode given by i0.a's c,
 * throwing NullPointerException on null. Each get call asks c again.
 */
package com.stripe.android.paymentsheet.injection;

import com.stripe.android.paymentsheet.analytics.EventReporter;

public final class EventReporterModeFactory implements dagger.internal.Factory {

    public abstract static class SingletonHolder {
        public static final EventReporterModeFactory INSTANCE = new EventReporterModeFactory();
    }

    public static EventReporterModeFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static EventReporter.Mode createMode() {
        return (EventReporter.Mode) dagger.internal.Preconditions.checkNotNullFromProvides(i0.a.c());
    }

    @Override
    public EventReporter.Mode get() {
        return createMode();
    }
}
