// Stand-in for the payment SDK (not rebuilt here): c (the SDK's shrunk name), as a type only.
package com.stripe.android.paymentsheet.paymentdatacollection.polling;

public class c {
    public c(Object... args) {
    }

}
