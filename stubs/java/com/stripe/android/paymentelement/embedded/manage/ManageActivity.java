// Stand-in for the payment SDK (not rebuilt here): ManageActivity, as a type only.
package com.stripe.android.paymentelement.embedded.manage;

public class ManageActivity {
    public Object customerStateHolder;
    public Object manageNavigator;
    public Object selectionHolder;

    public ManageActivity(Object... args) {
    }

}
