// Stand-in for the payment SDK (not rebuilt here): FormActivityStateHelper, as a type only.
package com.stripe.android.paymentelement.embedded.form;

public class FormActivityStateHelper {
    public FormActivityStateHelper(Object... args) {
    }

}
