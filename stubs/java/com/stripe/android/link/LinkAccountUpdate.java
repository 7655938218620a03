// Stand-in for the payment SDK (not rebuilt here): LinkAccountUpdate, as a type only.
package com.stripe.android.link;

public class LinkAccountUpdate {
    public LinkAccountUpdate(Object... args) {
    }

    public static class Value {
    }
}
