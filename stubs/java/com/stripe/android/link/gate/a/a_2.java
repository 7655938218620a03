// Stand-in for the payment SDK (not rebuilt here): a_2 (the SDK's shrunk name), as a type only.
package com.stripe.android.link.gate.a;

public class a_2 {
    public a_2(Object... args) {
    }

}
