/*
 * Contract for one view model's scope: the view-model arguments and a SavedStateHandle must both
 * be set on the Builder before build(). After that, createViewModel constructs the form view model
 * from them.
 */
package com.stripe.android.paymentsheet.paymentdatacollection.ach.di;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel;

public interface UsBankAccountFormViewModelSubcomponent {
    interface Builder {
        Builder setViewModelArgs(USBankAccountFormViewModel.c viewModelArgs);

        Builder setSavedStateHandle(SavedStateHandle savedStateHandle);

        UsBankAccountFormViewModelSubcomponent build();
    }

    USBankAccountFormViewModel createViewModel();
}
