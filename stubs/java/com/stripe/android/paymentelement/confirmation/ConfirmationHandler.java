// Stand-in for the payment SDK (not rebuilt here): ConfirmationHandler, as a type only.
package com.stripe.android.paymentelement.confirmation;

public class ConfirmationHandler {
    public ConfirmationHandler(Object... args) {
    }

    public static class Factory {
    }
}
