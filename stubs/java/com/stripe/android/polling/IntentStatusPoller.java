// Stand-in for the payment SDK (not rebuilt here): polls an intent's status, as a type only.
package com.stripe.android.polling;

public interface IntentStatusPoller {
    /** How often and how long to poll. */
    final class Config {
        public final String clientSecret;
        public final long maxAttempts;

        public Config(String clientSecret, long maxAttempts) {
            this.clientSecret = clientSecret;
            this.maxAttempts = maxAttempts;
        }
    }
}
