// Stand-in for the payment SDK (not rebuilt here): FormViewModel, as a type only.
package com.stripe.android.paymentelement.embedded.form;

public class FormViewModel {
    public FormViewModel(Object... args) {
    }

}
