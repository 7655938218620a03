/*
 * Defines a component that hands out the four customer sheet data sources, plus a builder that
 * must receive a CustomerAdapter and an Application before build. The implementation in this
 * document backs all four getters with one shared object.
 */
package com.stripe.android.customersheet.data.injection;

import android.app.Application;

import com.stripe.android.customersheet.CustomerAdapter;
import com.stripe.android.customersheet.data.CustomerSheetInitializationDataSource;
import com.stripe.android.customersheet.data.CustomerSheetIntentDataSource;
import com.stripe.android.customersheet.data.CustomerSheetPaymentMethodDataSource;
import com.stripe.android.customersheet.data.CustomerSheetSavedSelectionDataSource;

public interface CustomerSheetDataComponent {
    CustomerSheetIntentDataSource getCustomerSessionRepository();

    CustomerSheetInitializationDataSource getSavedSelectionDataSource();

    CustomerSheetPaymentMethodDataSource getSelectionRepository();

    CustomerSheetSavedSelectionDataSource getSavedSelectionRepository();

    /**
     * Setters reject null. In the shown implementation, build throws IllegalStateException if
     * either setter was skipped.
     */
    public interface CustomerSheetDataComponentBuilder {
        CustomerSheetDataComponent build();

        CustomerSheetDataComponentBuilder setCustomerSheetInput(CustomerAdapter input);

        CustomerSheetDataComponentBuilder setApplication(Application application);
    }
}
