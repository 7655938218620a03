// Stand-in for the payment SDK (not rebuilt here): the payment sheet view model's arguments module (the SDK's shrunk name), as a type only.
package com.stripe.android.paymentsheet.injection;

public class n0 {
}
