/*
 * Declares the child graph for the payment options screen: its builder receives an Application and
 * PaymentOptionContract.Args, and the built subcomponent produces a PaymentOptionsViewModel.
 */
package com.stripe.android.paymentsheet.injection;

import android.app.Application;

import com.stripe.android.paymentsheet.PaymentOptionContract;
import com.stripe.android.paymentsheet.PaymentOptionsViewModel;

public interface PaymentOptionsSubcomponent {

    /**
     * The implementation passes both values to Preconditions.checkBuilderRequirement in build. Set them first.
     */
    interface PaymentOptionsBuilder {
        PaymentOptionsSubcomponent build();

        PaymentOptionsBuilder application(Application application);

        PaymentOptionsBuilder args(PaymentOptionContract.Args args);
    }

    /**
     * PaymentOptionsSubcomponentImpl answers this with a new view model on every call.
     */
    PaymentOptionsViewModel getPaymentOptionsViewModel();
}
