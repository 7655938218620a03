// Stand-in for the payment SDK (not rebuilt here): i (the SDK's shrunk name), as a type only.
package com.stripe.android.link;

public class i {
    public i(Object... args) {
    }

}
