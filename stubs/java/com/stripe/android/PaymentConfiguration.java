// Stand-in for the payment SDK (not rebuilt here): the publishable key set at start.
package com.stripe.android;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Keeps the key in memory only and ignores context, whereas the SDK also saves it to shared
 * preferences.
 */
public final class PaymentConfiguration {
    private static PaymentConfiguration instance;

    private final String publishableKey;
    @Nullable
    private final String stripeAccountId;

    private PaymentConfiguration(String publishableKey, @Nullable String stripeAccountId) {
        this.publishableKey = publishableKey;
        this.stripeAccountId = stripeAccountId;
    }

    public static void init(Context context, String publishableKey) {
        instance = new PaymentConfiguration(publishableKey, null);
    }

    public static PaymentConfiguration getInstance(Context context) {
        if (instance == null) {
            throw new IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().");
        }
        return instance;
    }

    public String getPublishableKey() {
        return publishableKey;
    }

    @Nullable
    public String getStripeAccountId() {
        return stripeAccountId;
    }
}
