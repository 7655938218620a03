// Stand-in for the payment SDK (not rebuilt here): LinkEventsReporter, as a type only.
package com.stripe.android.link.analytics;

public class LinkEventsReporter {
    public LinkEventsReporter(Object... args) {
    }

}
