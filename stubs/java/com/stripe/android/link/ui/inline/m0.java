// Stand-in for the payment SDK (not rebuilt here): m0 (the SDK's shrunk name), as a type only.
package com.stripe.android.link.ui.inline;

public class m0 {
    public m0(Object... args) {
    }

}
