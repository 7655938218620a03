// Stand-in for the payment SDK (not rebuilt here): WebLinkActivityContract, as a type only.
package com.stripe.android.link;

public class WebLinkActivityContract {
    public WebLinkActivityContract(Object... args) {
    }

}
