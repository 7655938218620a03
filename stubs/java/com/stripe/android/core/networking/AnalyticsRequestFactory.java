// Stand-in for the payment SDK (not rebuilt here): builds its analytics requests, as a type only.
package com.stripe.android.core.networking;

public class AnalyticsRequestFactory {
}
