// Stand-in for the payment SDK (not rebuilt here): p (the SDK's shrunk name), as a type only.
package com.stripe.android.paymentelement.embedded;

public class p {
    public p(Object... args) {
    }

}
