// Stand-in for the payment SDK (not rebuilt here): DefaultIntentStatusPoller, as a type only.
package com.stripe.android.polling;

public class DefaultIntentStatusPoller {
    public DefaultIntentStatusPoller(Object... args) {
    }

}
