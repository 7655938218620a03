// Stand-in for the payment SDK (not rebuilt here): d (the SDK's shrunk name), as a type only.
package com.stripe.android.link.gate;

public class d {
    public d(Object... args) {
    }

}
