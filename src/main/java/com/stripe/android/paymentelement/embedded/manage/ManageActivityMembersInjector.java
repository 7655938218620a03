/*
 * Static setters that fill ManageActivity's customer state holder, navigator and selection holder
 * fields by direct assignment. A component's inject method can call them in any order, and each
 * call overwrites whatever that field held before.
 */
package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.paymentelement.embedded.SelectionHolder;
import com.stripe.android.paymentsheet.CustomerStateHolder;

public abstract class ManageActivityMembersInjector {

    public static void injectCustomerStateHolder(ManageActivity instance,
            CustomerStateHolder customerStateHolder) {
        instance.customerStateHolder = customerStateHolder;
    }

    public static void injectManageNavigator(ManageActivity instance,
            ManageNavigator manageNavigator) {
        instance.manageNavigator = manageNavigator;
    }

    public static void injectSelectionHolder(ManageActivity instance,
            SelectionHolder selectionHolder) {
        instance.selectionHolder = selectionHolder;
    }
}
