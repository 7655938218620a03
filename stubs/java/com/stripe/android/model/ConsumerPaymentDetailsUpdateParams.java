// Stand-in for the payment SDK (not rebuilt here): ConsumerPaymentDetailsUpdateParams, as a type only.
package com.stripe.android.model;

public class ConsumerPaymentDetailsUpdateParams {
    public ConsumerPaymentDetailsUpdateParams(Object... args) {
    }

}
