// Stand-in for the payment SDK (not rebuilt here): ManageInteractor, as a type only.
package com.stripe.android.paymentelement.embedded.manage;

public class ManageInteractor {
    public ManageInteractor(Object... args) {
    }

}
