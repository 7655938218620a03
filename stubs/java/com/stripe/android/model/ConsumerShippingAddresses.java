// Stand-in for the payment SDK (not rebuilt here): ConsumerShippingAddresses, as a type only.
package com.stripe.android.model;

public class ConsumerShippingAddresses {
    public ConsumerShippingAddresses(Object... args) {
    }

}
