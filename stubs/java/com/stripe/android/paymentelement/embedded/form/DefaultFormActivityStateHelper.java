// Stand-in for the payment SDK (not rebuilt here): DefaultFormActivityStateHelper, as a type only.
package com.stripe.android.paymentelement.embedded.form;

public class DefaultFormActivityStateHelper {
    public DefaultFormActivityStateHelper(Object... args) {
    }

}
