// Stand-in for the payment SDK (not rebuilt here): CustomerSheetSavedSelectionDataSource, as a type only.
package com.stripe.android.customersheet.data;

public class CustomerSheetSavedSelectionDataSource {
    public CustomerSheetSavedSelectionDataSource(Object... args) {
    }

}
