// Stand-in for the payment SDK (not rebuilt here): ConfirmationDefinition, as a type only.
package com.stripe.android.paymentelement.confirmation;

public class ConfirmationDefinition {
    public ConfirmationDefinition(Object... args) {
    }

}
