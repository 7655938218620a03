// Stand-in for the payment SDK (not rebuilt here): v (the SDK's shrunk name), as a type only.
package com.stripe.android.paymentelement.embedded;

public class v {
    public v(Object... args) {
    }

}
