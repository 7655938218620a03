// Stand-in for the payment SDK (not rebuilt here): FormComponentSubcomponentBuilderHolder, as a type only.
package com.stripe.android.paymentelement.embedded.form;

public class FormComponentSubcomponentBuilderHolder {
    public FormComponentSubcomponentBuilderHolder(Object... args) {
    }

    public static class Unused {
    }
}
