/*
 * Contract for the manage screen's dependency graph. A factory builds a component from a saved
 * state handle, payment method metadata, a context and an email. The component then returns the
 * view model, selection holder and customer state holder, or injects ManageActivity.
 */
package com.stripe.android.paymentelement.embedded.manage;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentelement.embedded.SelectionHolder;
import com.stripe.android.paymentsheet.CustomerStateHolder;

public interface ManageComponent {
    ManageScreenViewModel getViewModel();

    SelectionHolder getSelectionHolder();

    void inject(ManageActivity manageActivity);

    CustomerStateHolder getCustomerStateHolder();

    interface ManageComponentFactory {
        ManageComponent create(
                SavedStateHandle savedStateHandle,
                PaymentMethodMetadata paymentMethodMetadata,
                Context context,
                String email
        );
    }
}
