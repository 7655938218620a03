// Stand-in for the payment SDK (not rebuilt here): what the server said about the payment methods that may be used, as a type only.
package com.stripe.android.lpmfoundations.paymentmethod;

public class PaymentMethodMetadata {
}
