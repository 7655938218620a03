// Stand-in for the payment SDK (not rebuilt here): ManageScreenViewModel, as a type only.
package com.stripe.android.paymentelement.embedded.manage;

public class ManageScreenViewModel {
    public ManageScreenViewModel(Object... args) {
    }

}
