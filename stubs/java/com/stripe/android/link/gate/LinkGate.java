// Stand-in for the payment SDK (not rebuilt here): LinkGate, as a type only.
package com.stripe.android.link.gate;

public class LinkGate {
    public LinkGate(Object... args) {
    }

}
