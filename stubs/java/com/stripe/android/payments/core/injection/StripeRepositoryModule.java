// Stand-in for the payment SDK (not rebuilt here): what the repository components are given.
package com.stripe.android.payments.core.injection;

public final class StripeRepositoryModule {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** There is no analytics here: an executor as a type only. */
        public com.stripe.android.core.networking.AnalyticsRequestV2Executor a(android.content.Context context,
                kotlin.coroutines.CoroutineContext workContext, com.stripe.android.core.Logger logger) {
            return new com.stripe.android.core.networking.AnalyticsRequestV2Executor() {
            };
        }
    }
}
