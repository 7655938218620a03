/*
 * Declares a sub-component that yields a PaymentLauncherViewModel; its builder takes a logging
 * flag and a SavedStateHandle. PaymentLauncherViewModelComponent hands out this builder.
 */
package com.stripe.android.payments.core.injection;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel;

public interface PaymentLauncherSubcomponent {
    PaymentLauncherViewModel getViewModel();

    interface PaymentLauncherSubcomponentBuilder {
        PaymentLauncherSubcomponent build();

        PaymentLauncherSubcomponentBuilder enableLogging(boolean enableLogging);

        PaymentLauncherSubcomponentBuilder savedStateHandle(SavedStateHandle savedStateHandle);
    }
}
