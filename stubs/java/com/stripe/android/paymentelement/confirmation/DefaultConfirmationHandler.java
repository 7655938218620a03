// Stand-in for the payment SDK (not rebuilt here): DefaultConfirmationHandler, as a type only.
package com.stripe.android.paymentelement.confirmation;

public class DefaultConfirmationHandler {
    /** c, as a type only. */
    public static class c {
        public c(Object... args) {
        }

    }

    public DefaultConfirmationHandler(Object... args) {
    }

}
