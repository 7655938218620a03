/*
 * Builds a ManageDependencies on demand from four raw providers kept in fields. get reads each
 * provider once per call, casts the result to its expected type and passes the four values to
 * newInstance, which only calls the constructor. create is a static way to wrap providers without
 * naming the constructor. Because the providers are untyped, a provider bound to the wrong type
 * shows up as a ClassCastException in get, not when the factory is created.
 */
package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentsheet.CustomerStateHolder;

public final class ManageDependenciesFactory implements dagger.internal.Factory {
    /**
     * The four providers are fixed at construction and never replaced. get is the first place they
     * are read, so a bad provider goes unnoticed until then.
     */
    public final dagger.internal.Provider customerStateHolderProvider;
    public final dagger.internal.Provider paymentMethodMetadataProvider;
    public final dagger.internal.Provider savedPaymentMethodMapperProvider;
    public final dagger.internal.Provider interactorProvider;

    public ManageDependenciesFactory(dagger.internal.Provider customerStateHolderProvider,
            dagger.internal.Provider paymentMethodMetadataProvider,
            dagger.internal.Provider savedPaymentMethodMapperProvider,
            dagger.internal.Provider interactorProvider) {
        this.customerStateHolderProvider = customerStateHolderProvider;
        this.paymentMethodMetadataProvider = paymentMethodMetadataProvider;
        this.savedPaymentMethodMapperProvider = savedPaymentMethodMapperProvider;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public ManageDependencies get() {
        // The argument order here must match the ManageDependencies constructor: holder, metadata,
        // mapper, interactor provider. Each call asks every provider again, so whether instances
        // are shared between calls depends on the providers.
        return newInstance((CustomerStateHolder) customerStateHolderProvider.get(), (PaymentMethodMetadata) paymentMethodMetadataProvider.get(), (SavedPaymentMethodMapper) savedPaymentMethodMapperProvider.get(), (ManageScreenInteractorProvider) interactorProvider.get());
    }

    public static ManageDependenciesFactory create(dagger.internal.Provider customerStateHolderProvider,
            dagger.internal.Provider paymentMethodMetadataProvider,
            dagger.internal.Provider savedPaymentMethodMapperProvider,
            dagger.internal.Provider interactorProvider) {
        return new ManageDependenciesFactory(customerStateHolderProvider, paymentMethodMetadataProvider, savedPaymentMethodMapperProvider, interactorProvider);
    }

    public static ManageDependencies newInstance(CustomerStateHolder customerStateHolder,
            PaymentMethodMetadata paymentMethodMetadata,
            SavedPaymentMethodMapper savedPaymentMethodMapper,
            ManageScreenInteractorProvider interactorProvider) {
        return new ManageDependencies(customerStateHolder, paymentMethodMetadata, savedPaymentMethodMapper, interactorProvider);
    }
}
