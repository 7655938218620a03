// Stand-in for the payment SDK (not rebuilt here): m (the SDK's shrunk name), as a type only.
package com.stripe.android.link;

public class m {
    public m(Object... args) {
    }

}
