// Stand-in for the payment SDK (not rebuilt here): LinkConfiguration, as a type only.
package com.stripe.android.link;

public class LinkConfiguration {
    public LinkConfiguration(Object... args) {
    }

}
