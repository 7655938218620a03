/*
 * Contract for one polling view model's scope: set its arguments and a SavedStateHandle on the
 * Builder, build, then call createViewModel.
 */
package com.stripe.android.paymentsheet.paymentdatacollection.polling.di;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingViewModel;

public interface PollingViewModelSubcomponent {
    interface Builder {
        Builder setViewModelArgs(PollingViewModel.e viewModelArgs);

        Builder setSavedStateHandle(SavedStateHandle savedStateHandle);

        PollingViewModelSubcomponent build();
    }

    PollingViewModel createViewModel();
}
