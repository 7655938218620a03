// Stand-in for the payment SDK (not rebuilt here): DefaultAnalyticsRequestExecutor, as a type only.
package com.stripe.android.core.networking;

public class DefaultAnalyticsRequestExecutor implements AnalyticsRequestExecutor {
    public DefaultAnalyticsRequestExecutor(Object... args) {
    }

}
