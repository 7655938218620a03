// Stand-in for the payment SDK (not rebuilt here): f (the SDK's shrunk name), as a type only.
package com.stripe.android.payments.core.authentication;

public class f {
    public f(Object... args) {
    }

}
