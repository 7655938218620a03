// Stand-in for the payment SDK (not rebuilt here): StripeApiRepository, as a type only.
package com.stripe.android.networking;

public class StripeApiRepository {
    public StripeApiRepository(Object... args) {
    }

}
