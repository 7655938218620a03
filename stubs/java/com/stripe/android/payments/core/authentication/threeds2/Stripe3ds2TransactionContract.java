// Stand-in for the payment SDK (not rebuilt here): the 3DS2 transaction screen's contract, as a type only.
package com.stripe.android.payments.core.authentication.threeds2;

public class Stripe3ds2TransactionContract {
    /** What the screen is opened with, as a type only. */
    public static class Args {
    }
}
