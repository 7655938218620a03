/*
 * Declares the error reporter graph, built from a Context and a product-usage set, then asked for
 * errorReporter().
 */
package com.stripe.android.payments.core.analytics;

import android.content.Context;

import java.util.Set;

public interface ErrorReporterComponent {
    ErrorReporter errorReporter();

    interface Builder {
        Builder context(Context context);

        Builder productUsage(Set productUsage);

        ErrorReporterComponent build();
    }
}
