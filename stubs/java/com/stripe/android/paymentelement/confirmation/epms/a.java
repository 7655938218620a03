// Stand-in for the payment SDK (not rebuilt here): a (the SDK's shrunk name), as a type only.
package com.stripe.android.paymentelement.confirmation.epms;

public class a {
    public a(Object... args) {
    }

}
