// Stand-in for the payment SDK (not rebuilt here): SelectionHolder, as a type only.
package com.stripe.android.paymentelement.embedded;

public class SelectionHolder {
    public SelectionHolder(Object... args) {
    }

}
