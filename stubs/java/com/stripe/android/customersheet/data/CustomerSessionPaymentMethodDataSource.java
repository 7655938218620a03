// Stand-in for the payment SDK (not rebuilt here): CustomerSessionPaymentMethodDataSource, as a type only.
package com.stripe.android.customersheet.data;

public class CustomerSessionPaymentMethodDataSource extends CustomerSheetPaymentMethodDataSource {
    public CustomerSessionPaymentMethodDataSource(Object... args) {
    }

}
