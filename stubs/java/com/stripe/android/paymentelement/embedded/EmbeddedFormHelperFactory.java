// Stand-in for the payment SDK (not rebuilt here): EmbeddedFormHelperFactory, as a type only.
package com.stripe.android.paymentelement.embedded;

public class EmbeddedFormHelperFactory {
    public EmbeddedFormHelperFactory(Object... args) {
    }

}
