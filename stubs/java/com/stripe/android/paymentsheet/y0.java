// Stand-in for the payment SDK (not rebuilt here): y0 (the SDK's shrunk name), as a type only.
package com.stripe.android.paymentsheet;

public class y0 {
    public y0(Object... args) {
    }

}
