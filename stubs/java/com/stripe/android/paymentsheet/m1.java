// Stand-in for the payment SDK (not rebuilt here): m1 (the SDK's shrunk name), as a type only.
package com.stripe.android.paymentsheet;

public class m1 {
    public m1(Object... args) {
    }

}
