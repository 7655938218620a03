// Stand-in for the payment SDK (not rebuilt here): LinkSessionHolder, as a type only.
package com.stripe.android.link;

public class LinkSessionHolder {
    public LinkSessionHolder(Object... args) {
    }

}
