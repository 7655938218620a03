// Stand-in for the payment SDK (not rebuilt here): ReadyCallback, as a type only.
package com.stripe.android.googlepaylauncher.injection;

public class ReadyCallback {
    public ReadyCallback(Object... args) {
    }

}
