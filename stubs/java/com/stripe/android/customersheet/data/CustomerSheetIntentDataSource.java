// Stand-in for the payment SDK (not rebuilt here): CustomerSheetIntentDataSource, as a type only.
package com.stripe.android.customersheet.data;

public class CustomerSheetIntentDataSource {
    public CustomerSheetIntentDataSource(Object... args) {
    }

}
