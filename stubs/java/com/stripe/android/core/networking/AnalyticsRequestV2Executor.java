// Stand-in for the payment SDK (not rebuilt here): sends analytics requests (second version), as a type only.
package com.stripe.android.core.networking;

public interface AnalyticsRequestV2Executor {
}
