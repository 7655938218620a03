/*
 * Declares a subcomponent whose builder takes an n0 through args and which yields a
 * PaymentSheetViewModel from getViewModel.
 */
package com.stripe.android.paymentsheet.injection;

import com.stripe.android.paymentsheet.PaymentSheetViewModel;

public interface PaymentSheetViewModelSubcomponent {

    interface PaymentSheetViewModelBuilder {
        PaymentSheetViewModelSubcomponent build();

        PaymentSheetViewModelBuilder args(n0 module);
    }

    PaymentSheetViewModel getViewModel();
}
