// Stand-in for the payment SDK (not rebuilt here): a (the SDK's shrunk name), as a type only.
package com.stripe.android.payments;

public class a {
    public a(Object... args) {
    }

}
