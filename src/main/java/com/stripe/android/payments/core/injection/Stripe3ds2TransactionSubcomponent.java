/*
 * Declares a subcomponent that yields a Stripe3ds2TransactionViewModel. Its builder takes an
 * Application, the transaction contract Args and a SavedStateHandle before build().
 */
package com.stripe.android.payments.core.injection;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionViewModel;

public interface Stripe3ds2TransactionSubcomponent {
    Stripe3ds2TransactionViewModel viewModel();

    interface Builder {
        Builder application(Application application);

        Builder args(Stripe3ds2TransactionContract.Args args);

        Builder savedStateHandle(SavedStateHandle savedStateHandle);

        Stripe3ds2TransactionSubcomponent build();
    }
}
