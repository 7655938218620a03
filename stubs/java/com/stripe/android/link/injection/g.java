// Stand-in for the payment SDK (not rebuilt here): g (the SDK's shrunk name), as a type only.
package com.stripe.android.link.injection;

public class g {
    public g(Object... args) {
    }

}
