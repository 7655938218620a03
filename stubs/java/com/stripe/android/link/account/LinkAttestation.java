// Stand-in for the payment SDK (not rebuilt here): LinkAttestation, as a type only.
package com.stripe.android.link.account;

public class LinkAttestation {
    public LinkAttestation(Object... args) {
    }

}
