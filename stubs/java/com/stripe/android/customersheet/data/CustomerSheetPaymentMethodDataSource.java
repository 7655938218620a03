// Stand-in for the payment SDK (not rebuilt here): CustomerSheetPaymentMethodDataSource, as a type only.
package com.stripe.android.customersheet.data;

public class CustomerSheetPaymentMethodDataSource {
    public CustomerSheetPaymentMethodDataSource(Object... args) {
    }

}
