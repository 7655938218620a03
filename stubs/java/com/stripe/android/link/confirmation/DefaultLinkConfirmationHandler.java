// Stand-in for the payment SDK (not rebuilt here): DefaultLinkConfirmationHandler, as a type only.
package com.stripe.android.link.confirmation;

public class DefaultLinkConfirmationHandler {
    /** a, as a type only. */
    public static class a {
    }

    public DefaultLinkConfirmationHandler(Object... args) {
    }

}
