/*
 * Supplies the event reporter mode, which is always EventReporter.Mode.Custom.
 */
package com.stripe.android.paymentsheet.injection;

import com.stripe.android.paymentsheet.analytics.EventReporter;

public final class ModeProvider {
    public final EventReporter.Mode provideMode() {
        return EventReporter.Mode.Custom;
    }
}
