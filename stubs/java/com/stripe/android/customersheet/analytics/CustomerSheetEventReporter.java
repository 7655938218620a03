// Stand-in for the payment SDK (not rebuilt here): CustomerSheetEventReporter, as a type only.
package com.stripe.android.customersheet.analytics;

public class CustomerSheetEventReporter {
    public CustomerSheetEventReporter(Object... args) {
    }

}
