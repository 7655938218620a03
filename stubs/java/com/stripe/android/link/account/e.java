// Stand-in for the payment SDK (not rebuilt here): e (the SDK's shrunk name), as a type only.
package com.stripe.android.link.account;

public class e {
    public e(Object... args) {
    }

}
