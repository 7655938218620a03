/*
 * Dagger factory that asks a ModeProvider for the event reporter mode; with the ModeProvider shown
 * here the result is always EventReporter.Mode.Custom, and a null result throws
 * NullPointerException.
 */
package com.stripe.android.paymentsheet.injection;

import com.stripe.android.paymentsheet.analytics.EventReporter;

public final class CustomModeFactory implements dagger.internal.Factory {
    public final ModeProvider provider;

    public CustomModeFactory(ModeProvider modeProvider) {
        this.provider = modeProvider;
    }

    public static CustomModeFactory create(ModeProvider modeProvider) {
        return new CustomModeFactory(modeProvider);
    }

    public static EventReporter.Mode createMode(ModeProvider modeProvider) {
        return (EventReporter.Mode) dagger.internal.Preconditions.checkNotNullFromProvides(modeProvider.provideMode());
    }

    /**
     * No caching here: each get calls provideMode again, so PaymentSheetComponentImpl wraps this
     * factory in DoubleCheck.
     */
    @Override
    public EventReporter.Mode get() {
        return createMode(this.provider);
    }
}
