// Stand-in for the payment SDK (not rebuilt here): the payment API repository, as a type only.
package com.stripe.android.networking;

public interface StripeRepository {
}
