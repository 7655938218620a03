// Stand-in for the payment SDK (not rebuilt here): b (the SDK's shrunk name), as a type only.
package com.stripe.android.paymentelement.confirmation.gpay;

public class b {
    public b(Object... args) {
    }

}
