/*
 * Contract for the bank account collection graph. A builder takes the application, the launch
 * args, a MutableSharedFlow given as the coroutine scope, and a saved state handle. build returns
 * a component whose getViewModel yields a CollectBankAccountViewModel. In the shown
 * implementation, every setter must be called before build.
 */
package com.stripe.android.payments.bankaccount.di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract;
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountViewModel;

import kotlinx.coroutines.flow.MutableSharedFlow;

public interface CollectBankAccountComponent {
    CollectBankAccountViewModel getViewModel();

    interface CollectBankAccountComponentBuilder {
        CollectBankAccountComponent build();

        CollectBankAccountComponentBuilder setApplication(Application application);

        CollectBankAccountComponentBuilder setArgs(CollectBankAccountContract.Args args);

        CollectBankAccountComponentBuilder setCoroutineScope(MutableSharedFlow coroutineScope);

        CollectBankAccountComponentBuilder setSavedStateHandle(SavedStateHandle savedStateHandle);
    }
}
