// Stand-in for the payment SDK (not rebuilt here): the US bank-account form's view model, as a type only.
package com.stripe.android.paymentsheet.paymentdatacollection.ach;

public class USBankAccountFormViewModel {
    public USBankAccountFormViewModel(Object... args) {
    }

    /** What the view model is given (the SDK's shrunk name). */
    public static class c {
    }
}
