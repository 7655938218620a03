/*
 * Defines a component with the same four data source getters as the adapter-based component, but
 * built from an Application and a CustomerSheet.CustomerSessionProvider. Its builder collects both
 * values, then build creates the component.
 */
package com.stripe.android.customersheet.data.injection;

import android.app.Application;

import com.stripe.android.customersheet.CustomerSheet;
import com.stripe.android.customersheet.data.CustomerSheetInitializationDataSource;
import com.stripe.android.customersheet.data.CustomerSheetIntentDataSource;
import com.stripe.android.customersheet.data.CustomerSheetPaymentMethodDataSource;
import com.stripe.android.customersheet.data.CustomerSheetSavedSelectionDataSource;

public interface CustomerSheetSavedDataComponent {
    CustomerSheetIntentDataSource getCustomerSessionRepository();

    CustomerSheetInitializationDataSource getSavedSelectionDataSource();

    CustomerSheetPaymentMethodDataSource getSelectionRepository();

    CustomerSheetSavedSelectionDataSource getSavedSelectionRepository();

    public interface CustomerSheetSavedDataComponentBuilder {
        CustomerSheetSavedDataComponent build();

        CustomerSheetSavedDataComponentBuilder setApplication(Application application);

        /**
         * Takes the CustomerSessionProvider the data sources are wired from. The builder in this
         * document rejects null.
         */
        CustomerSheetSavedDataComponentBuilder setConfiguration(CustomerSheet.CustomerSessionProvider configuration);
    }
}
