// Stand-in for the payment SDK (not rebuilt here): DefaultLinkAccountManager, as a type only.
package com.stripe.android.link.account;

public class DefaultLinkAccountManager {
    public DefaultLinkAccountManager(Object... args) {
    }

}
