/*
 * Child graph that yields the launcher's ViewModel. ViewModelBuilder takes the contract args and a
 * SavedStateHandle, build() returns the component, and viewModel() returns a
 * GooglePayPaymentMethodLauncherViewModel.
 */
package com.stripe.android.googlepaylauncher.injection;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherContractV2;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherViewModel;

public interface ViewModelComponent {

    public interface ViewModelBuilder {
        ViewModelComponent build();

        ViewModelBuilder setArgs(GooglePayPaymentMethodLauncherContractV2.Args args);

        ViewModelBuilder setSavedStateHandle(SavedStateHandle savedStateHandle);
    }

    GooglePayPaymentMethodLauncherViewModel viewModel();
}
