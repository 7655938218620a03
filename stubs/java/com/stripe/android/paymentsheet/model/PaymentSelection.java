// Stand-in for the payment SDK (not rebuilt here): the payment method that the user picked, as a type only.
package com.stripe.android.paymentsheet.model;

public abstract class PaymentSelection {
}
