/*
 * Dagger factory that turns the launcher config and a PaymentsClientFactory into a PaymentsClient
 * through PaymentsClientModule.INSTANCE.providePaymentsClient. It does not cache: each get() reads
 * both providers and calls the module again.
 */
package com.stripe.android.googlepaylauncher.injection;

import com.google.android.gms.wallet.PaymentsClient;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;
import com.stripe.android.googlepaylauncher.PaymentsClientFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentsClientProvider implements Factory {
    public final Provider configProvider;
    public final Provider factoryProvider;

    /**
     * Takes config before factory, the same order as create() and provideClient.
     */
    public PaymentsClientProvider(Provider configProvider, Provider factoryProvider) {
        this.configProvider = configProvider;
        this.factoryProvider = factoryProvider;
    }

    public static PaymentsClientProvider create(Provider configProvider, Provider factoryProvider) {
        return new PaymentsClientProvider(configProvider, factoryProvider);
    }

    public static PaymentsClient provideClient(GooglePayPaymentMethodLauncher.Config config, PaymentsClientFactory paymentsClientFactory) {
        // A null result from the module is rejected with NullPointerException rather than
        // returned.
        return (PaymentsClient) Preconditions.checkNotNullFromProvides(PaymentsClientModule.INSTANCE.providePaymentsClient(config, paymentsClientFactory));
    }

    @Override
    public PaymentsClient get() {
        return provideClient((GooglePayPaymentMethodLauncher.Config) this.configProvider.get(), (PaymentsClientFactory) this.factoryProvider.get());
    }
}
