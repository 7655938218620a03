package com.stripe.android.paymentsheet.injection;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import java.util.Set;

/**
 * PaymentSheetBuilderImpl passes all five inputs to Preconditions.checkBuilderRequirement in build. A setter never
 * called leaves its value null.
 */
public interface PaymentSheetSubcomponent {

    interface PaymentSheetBuilder {
        PaymentSheetSubcomponent build();

        PaymentSheetBuilder application(Application application);

        PaymentSheetBuilder context(Context context);

        PaymentSheetBuilder injectedSet(Set set);

        PaymentSheetBuilder publishableKey(String str);

        PaymentSheetBuilder savedStateHandle(SavedStateHandle savedStateHandle);
    }

    /**
     * Each call yields a new builder whose parent is this component.
     */
    PaymentOptionsSubcomponent.PaymentOptionsBuilder paymentOptionsBuilder();
}
