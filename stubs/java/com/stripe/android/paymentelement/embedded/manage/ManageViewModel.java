// Stand-in for the payment SDK (not rebuilt here): ManageViewModel, as a type only.
package com.stripe.android.paymentelement.embedded.manage;

public class ManageViewModel {
    public ManageViewModel(Object... args) {
    }

}
