// Stand-in for the payment SDK (not rebuilt here): f (the SDK's shrunk name), as a type only.
package com.stripe.android.link.account;

public class f {
    public f(Object... args) {
    }

}
