// Stand-in for the payment SDK (not rebuilt here): LinkConfirmationHandler, as a type only.
package com.stripe.android.link.confirmation;

public class LinkConfirmationHandler {
    public LinkConfirmationHandler(Object... args) {
    }

    public static class Factory {
    }
}
