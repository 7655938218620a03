// Stand-in for the payment SDK (not rebuilt here): EmbeddedPaymentElement, as a type only.
package com.stripe.android.paymentelement;

public class EmbeddedPaymentElement {
    public EmbeddedPaymentElement(Object... args) {
    }

    public static class Configuration {
    }
}
