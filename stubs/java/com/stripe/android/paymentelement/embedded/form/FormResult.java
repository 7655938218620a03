// Stand-in for the payment SDK (not rebuilt here): the outcome of the embedded form, as a type only.
package com.stripe.android.paymentelement.embedded.form;

public abstract class FormResult {
}
