// Stand-in for the payment SDK (not rebuilt here): CustomerSheetViewModelArgs, as a type only.
package com.stripe.android.customersheet.args;

public class CustomerSheetViewModelArgs {
    public CustomerSheetViewModelArgs(Object... args) {
    }

}
