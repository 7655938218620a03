// Stand-in for the payment SDK (not rebuilt here): CustomerSheetInitializationDataSource, as a type only.
package com.stripe.android.customersheet.data;

public class CustomerSheetInitializationDataSource {
    public CustomerSheetInitializationDataSource(Object... args) {
    }

}
