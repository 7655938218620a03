// Stand-in for the payment SDK (not rebuilt here): ManageStateMachine, as a type only.
package com.stripe.android.paymentelement.embedded.manage;

public class ManageStateMachine {
    public ManageStateMachine(Object... args) {
    }

}
