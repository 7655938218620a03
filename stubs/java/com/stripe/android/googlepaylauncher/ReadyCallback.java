// Stand-in for the payment SDK (not rebuilt here): ReadyCallback, as a type only.
package com.stripe.android.googlepaylauncher;

public class ReadyCallback {
    public ReadyCallback(Object... args) {
    }

}
