// Stand-in for the payment SDK (not rebuilt here): CustomerSessionIntentDataSource, as a type only.
package com.stripe.android.customersheet.data;

public class CustomerSessionIntentDataSource extends CustomerSheetIntentDataSource {
    public CustomerSessionIntentDataSource(Object... args) {
    }

}
