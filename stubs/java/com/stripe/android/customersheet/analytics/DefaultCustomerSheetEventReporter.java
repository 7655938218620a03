// Stand-in for the payment SDK (not rebuilt here): reports the customer sheet's events, as a type only.
package com.stripe.android.customersheet.analytics;

import com.stripe.android.core.networking.AnalyticsRequestExecutor;
import com.stripe.android.core.networking.AnalyticsRequestFactory;

import kotlin.coroutines.CoroutineContext;

public class DefaultCustomerSheetEventReporter {
    public DefaultCustomerSheetEventReporter(AnalyticsRequestExecutor executor, AnalyticsRequestFactory factory,
                                             CoroutineContext workContext) {
    }
}
