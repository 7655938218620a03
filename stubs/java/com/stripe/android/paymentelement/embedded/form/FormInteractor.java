// Stand-in for the payment SDK (not rebuilt here): FormInteractor, as a type only.
package com.stripe.android.paymentelement.embedded.form;

public class FormInteractor {
    public FormInteractor(Object... args) {
    }

}
