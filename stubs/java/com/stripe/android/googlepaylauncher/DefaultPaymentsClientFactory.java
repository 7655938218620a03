// Stand-in for the payment SDK (not rebuilt here): makes Google Pay clients; there is no Google Pay here, so it makes none.
package com.stripe.android.googlepaylauncher;

import android.content.Context;

import com.google.android.gms.wallet.PaymentsClient;

public class DefaultPaymentsClientFactory implements PaymentsClientFactory {
    private final Context context;

    public DefaultPaymentsClientFactory(Context context) {
        this.context = context;
    }

    @Override
    public PaymentsClient create(GooglePayEnvironment environment) {
        return new PaymentsClient();
    }
}
