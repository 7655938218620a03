// Stand-in for the payment SDK (not rebuilt here): w (the SDK's shrunk name), as a type only.
package com.stripe.android.paymentelement.embedded;

public class w {
    public w(Object... args) {
    }

}
