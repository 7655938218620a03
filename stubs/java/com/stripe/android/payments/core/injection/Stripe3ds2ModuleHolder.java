// Stand-in for the payment SDK (not rebuilt here): what the 3DS2 components are given.
package com.stripe.android.payments.core.injection;

public final class Stripe3ds2ModuleHolder {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** There is no 3DS2 here: a service as a type only. */
        public com.stripe.android.stripe3ds2.service.StripeThreeDs2Service provideStripe3dsService(android.content.Context context,
                boolean enableLogging, kotlin.coroutines.CoroutineContext workContext) {
            return new com.stripe.android.stripe3ds2.service.StripeThreeDs2Service() {
            };
        }

        public com.stripe.android.stripe3ds2.transaction.MessageVersionRegistry provideTransactionFactory() {
            return new com.stripe.android.stripe3ds2.transaction.MessageVersionRegistry();
        }
    }
}
