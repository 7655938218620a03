// Stand-in for the payment SDK (not rebuilt here): e0 (the SDK's shrunk name), as a type only.
package com.stripe.android.payments.core.injection;

public class e0 {
    public e0(Object... args) {
    }

}
