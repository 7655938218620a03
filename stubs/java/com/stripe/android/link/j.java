// Stand-in for the payment SDK (not rebuilt here): j (the SDK's shrunk name), as a type only.
package com.stripe.android.link;

public class j {
    public j(Object... args) {
    }

}
