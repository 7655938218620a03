// Stand-in for the payment SDK (not rebuilt here): ManageDependencies, as a type only.
package com.stripe.android.paymentelement.embedded.manage;

public class ManageDependencies {
    public ManageDependencies(Object... args) {
    }

}
