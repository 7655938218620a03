// Stand-in for the payment SDK (not rebuilt here): WalletButtonsContent, as a type only.
package com.stripe.android.paymentsheet.ui;

public class WalletButtonsContent {
    public WalletButtonsContent(Object... args) {
    }

}
