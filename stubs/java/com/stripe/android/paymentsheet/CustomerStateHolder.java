// Stand-in for the payment SDK (not rebuilt here): CustomerStateHolder, as a type only.
package com.stripe.android.paymentsheet;

public class CustomerStateHolder {
    public CustomerStateHolder(Object... args) {
    }

}
