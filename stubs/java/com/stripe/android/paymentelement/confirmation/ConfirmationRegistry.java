// Stand-in for the payment SDK (not rebuilt here): ConfirmationRegistry, as a type only.
package com.stripe.android.paymentelement.confirmation;

public class ConfirmationRegistry {
    public ConfirmationRegistry(Object... args) {
    }

}
