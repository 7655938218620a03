// Stand-in for the payment SDK (not rebuilt here): how the customer sheet is integrated, as a type only.
package com.stripe.android.customersheet;

public class CustomerSheetIntegration {
    public CustomerSheetIntegration(Object... args) {
    }

    /** The customer sheet view model's arguments, as a type only. */
    public static class CustomerSheetViewModelArgs {
    }
}
