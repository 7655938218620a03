// Stand-in for the payment SDK (not rebuilt here): what the Google Pay components are given.
package com.stripe.android.googlepaylauncher.injection;

import com.google.android.gms.wallet.PaymentsClient;
import com.stripe.android.googlepaylauncher.GooglePayEnvironment;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;
import com.stripe.android.googlepaylauncher.PaymentsClientFactory;

public final class PaymentsClientModule {
    public static final PaymentsClientModule INSTANCE = new PaymentsClientModule();

    private PaymentsClientModule() {
    }

    /** A client for the test environment: the launcher's settings carry no environment here. */
    public PaymentsClient providePaymentsClient(GooglePayPaymentMethodLauncher.Config config, PaymentsClientFactory factory) {
        return factory.create(GooglePayEnvironment.Test);
    }
}
