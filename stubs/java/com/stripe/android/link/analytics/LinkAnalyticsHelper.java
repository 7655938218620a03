// Stand-in for the payment SDK (not rebuilt here): Link's analytics events, as a type only.
package com.stripe.android.link.analytics;

public interface LinkAnalyticsHelper {
}
