// Stand-in for the payment SDK (not rebuilt here): the bank-account collection screen's contract, with its arguments.
package com.stripe.android.payments.bankaccount.navigation;

public class CollectBankAccountContract {
    /** What the screen is opened with. */
    public static class Args {
        public final String publishableKey;
        public final String clientSecret;

        public Args(String publishableKey, String clientSecret) {
            this.publishableKey = publishableKey;
            this.clientSecret = clientSecret;
        }
    }
}
