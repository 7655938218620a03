// Stand-in for the payment SDK (not rebuilt here): LinkLaunchMode, as a type only.
package com.stripe.android.link;

public class LinkLaunchMode {
    public LinkLaunchMode(Object... args) {
    }

}
