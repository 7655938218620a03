// Stand-in for the payment SDK (not rebuilt here): the bank-account sheet's settings: the client secret and the publishable key.
package com.stripe.android.financialconnections;

public class FinancialConnectionsSheetConfiguration {
    public final String financialConnectionsSessionClientSecret;
    public final String publishableKey;
    public final String stripeAccountId;

    public FinancialConnectionsSheetConfiguration(String financialConnectionsSessionClientSecret, String publishableKey,
                                                  String stripeAccountId) {
        this.financialConnectionsSessionClientSecret = financialConnectionsSessionClientSecret;
        this.publishableKey = publishableKey;
        this.stripeAccountId = stripeAccountId;
    }
}
