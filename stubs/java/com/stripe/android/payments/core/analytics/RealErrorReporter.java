// Stand-in for the payment SDK (not rebuilt here): reports its errors, as a type only.
package com.stripe.android.payments.core.analytics;

import com.stripe.android.core.networking.AnalyticsRequestExecutor;
import com.stripe.android.core.networking.AnalyticsRequestFactory;

public class RealErrorReporter implements ErrorReporter {
    public RealErrorReporter(AnalyticsRequestExecutor executor, AnalyticsRequestFactory factory) {
    }
}
