// Stand-in for the payment SDK (not rebuilt here): relays payment results, as a type only.
package com.stripe.android.payments;

public class PaymentRelay {
    public PaymentRelay(android.content.Context context, kotlin.jvm.functions.Function0 publishableKey,
                        com.stripe.android.networking.StripeRepository repository, com.stripe.android.core.Logger logger,
                        kotlin.coroutines.CoroutineContext workContext) {
    }
}
