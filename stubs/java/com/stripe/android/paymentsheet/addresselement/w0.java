// Stand-in for the payment SDK (not rebuilt here): the address element's view model (the SDK's shrunk name), as a type only.
package com.stripe.android.paymentsheet.addresselement;

public class w0 {
}
