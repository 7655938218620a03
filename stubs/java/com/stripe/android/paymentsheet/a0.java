// Stand-in for the payment SDK (not rebuilt here): a0 (the SDK's shrunk name), as a type only.
package com.stripe.android.paymentsheet;

public class a0 {
    public a0(Object... args) {
    }

}
