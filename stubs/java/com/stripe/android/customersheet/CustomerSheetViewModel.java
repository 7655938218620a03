// Stand-in for the payment SDK (not rebuilt here): CustomerSheetViewModel, as a type only.
package com.stripe.android.customersheet;

public class CustomerSheetViewModel {
    public CustomerSheetViewModel(Object... args) {
    }

}
