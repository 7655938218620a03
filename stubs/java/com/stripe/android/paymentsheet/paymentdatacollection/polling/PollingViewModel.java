// Stand-in for the payment SDK (not rebuilt here): the polling screen's view model, as a type only.
package com.stripe.android.paymentsheet.paymentdatacollection.polling;

public class PollingViewModel {
    public PollingViewModel(Object... args) {
    }

    /** What the view model is given (the SDK's shrunk name). */
    public static class e {
    }
}
