// Stand-in for the payment SDK (not rebuilt here): ManageNavigator, as a type only.
package com.stripe.android.paymentelement.embedded.manage;

public class ManageNavigator {
    public ManageNavigator(Object... args) {
    }

}
