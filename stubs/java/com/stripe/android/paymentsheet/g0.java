// Stand-in for the payment SDK (not rebuilt here): g0 (the SDK's shrunk name), as a type only.
package com.stripe.android.paymentsheet;

public class g0 {
    public g0(Object... args) {
    }

}
