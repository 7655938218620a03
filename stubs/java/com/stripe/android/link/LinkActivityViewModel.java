// Stand-in for the payment SDK (not rebuilt here): LinkActivityViewModel, as a type only.
package com.stripe.android.link;

public class LinkActivityViewModel {
    public LinkActivityViewModel(Object... args) {
    }

}
