// Stand-in for the payment SDK (not rebuilt here): FormSentinel, as a type only.
package com.stripe.android.paymentelement.embedded.form;

public class FormSentinel {
    public FormSentinel(Object... args) {
    }

}
