// Stand-in for the payment SDK (not rebuilt here): CustomerSessionInitializationDataSource, as a type only.
package com.stripe.android.customersheet.data;

public class CustomerSessionInitializationDataSource extends CustomerSheetInitializationDataSource {
    public CustomerSessionInitializationDataSource(Object... args) {
    }

}
