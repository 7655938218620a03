// Stand-in for the payment SDK (not rebuilt here): LinkAccountHolder, as a type only.
package com.stripe.android.link.account;

public class LinkAccountHolder {
    public LinkAccountHolder(Object... args) {
    }

}
