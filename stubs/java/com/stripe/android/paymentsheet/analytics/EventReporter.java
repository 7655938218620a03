// Stand-in for the payment SDK (not rebuilt here): reports the payment sheet's events, as a type only.
package com.stripe.android.paymentsheet.analytics;

public interface EventReporter {
    /** Which payment UI reports. */
    enum Mode {
        Complete,
        Custom,
        Embedded
    }
}
