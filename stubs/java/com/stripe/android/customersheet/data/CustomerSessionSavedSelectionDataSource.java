// Stand-in for the payment SDK (not rebuilt here): CustomerSessionSavedSelectionDataSource, as a type only.
package com.stripe.android.customersheet.data;

public class CustomerSessionSavedSelectionDataSource extends CustomerSheetSavedSelectionDataSource {
    public CustomerSessionSavedSelectionDataSource(Object... args) {
    }

}
