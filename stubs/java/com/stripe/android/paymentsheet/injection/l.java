// Stand-in for the payment SDK (not rebuilt here): l (the SDK's shrunk name), as a type only.
package com.stripe.android.paymentsheet.injection;

public class l {
    public l(Object... args) {
    }

}
