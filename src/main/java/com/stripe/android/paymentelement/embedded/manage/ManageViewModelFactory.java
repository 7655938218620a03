/*
 * Builds a ManageViewModel from ten providers: event reporter, payment method repository,
 * selection holder, customer state holder, saved state handle, metadata, a work and a UI
 * CoroutineContext, a coroutine scope and args. The providers are raw, so get() casts each
 * resolved value to the type newInstance expects. Eight are resolved on each get(); the saved
 * state handle and args providers are passed through unresolved, so the view model receives them
 * as providers.
 */
package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentelement.embedded.SelectionHolder;
import com.stripe.android.paymentsheet.CustomerStateHolder;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.repositories.PaymentMethodRepository;

import kotlinx.coroutines.CoroutineScope;

public final class ManageViewModelFactory implements dagger.internal.Factory {
    /**
     * Fields are raw Providers, so a provider that yields the wrong type surfaces as a
     * ClassCastException in get(), not at construction.
     */
    public final dagger.internal.Provider eventReporterProvider;
    public final dagger.internal.Provider repositoryProvider;
    public final dagger.internal.Provider selectionHolderProvider;
    public final dagger.internal.Provider customerStateHolderProvider;
    /**
     * Passed to newInstance as a provider and never resolved by this factory.
     */
    public final dagger.internal.Provider savedStateHandleProvider;
    public final dagger.internal.Provider paymentMethodMetadataProvider;
    public final dagger.internal.Provider workContextProvider;
    public final dagger.internal.Provider uiContextProvider;
    public final dagger.internal.Provider coroutineScopeProvider;
    /**
     * Like savedStateHandleProvider, forwarded unresolved.
     */
    public final dagger.internal.Provider argsProvider;

    public ManageViewModelFactory(dagger.internal.Provider eventReporterProvider,
            dagger.internal.Provider repositoryProvider,
            dagger.internal.Provider selectionHolderProvider,
            dagger.internal.Provider customerStateHolderProvider,
            dagger.internal.Provider savedStateHandleProvider,
            dagger.internal.Provider paymentMethodMetadataProvider,
            dagger.internal.Provider workContextProvider,
            dagger.internal.Provider uiContextProvider, dagger.internal.Provider coroutineScopeProvider,
            dagger.internal.Provider argsProvider) {
        this.eventReporterProvider = eventReporterProvider;
        this.repositoryProvider = repositoryProvider;
        this.selectionHolderProvider = selectionHolderProvider;
        this.customerStateHolderProvider = customerStateHolderProvider;
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.paymentMethodMetadataProvider = paymentMethodMetadataProvider;
        this.workContextProvider = workContextProvider;
        this.uiContextProvider = uiContextProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
        this.argsProvider = argsProvider;
    }

    @Override
    public ManageViewModel get() {
        // Casts each of the eight resolved values; savedStateHandleProvider and argsProvider go
        // through as javax.inject.Provider, which dagger's Provider implements. The two
        // CoroutineContext providers are told apart only by position: the first is workContext and
        // the second is uiContext.
        return newInstance((EventReporter) eventReporterProvider.get(), (PaymentMethodRepository) repositoryProvider.get(), (SelectionHolder) selectionHolderProvider.get(), (CustomerStateHolder) customerStateHolderProvider.get(), savedStateHandleProvider, (PaymentMethodMetadata) paymentMethodMetadataProvider.get(), (kotlin.coroutines.CoroutineContext) workContextProvider.get(), (kotlin.coroutines.CoroutineContext) uiContextProvider.get(), (CoroutineScope) coroutineScopeProvider.get(), argsProvider);
    }

    public static ManageViewModelFactory create(dagger.internal.Provider eventReporterProvider,
            dagger.internal.Provider repositoryProvider,
            dagger.internal.Provider selectionHolderProvider,
            dagger.internal.Provider customerStateHolderProvider,
            dagger.internal.Provider savedStateHandleProvider,
            dagger.internal.Provider paymentMethodMetadataProvider,
            dagger.internal.Provider workContextProvider,
            dagger.internal.Provider uiContextProvider, dagger.internal.Provider coroutineScopeProvider,
            dagger.internal.Provider argsProvider) {
        return new ManageViewModelFactory(eventReporterProvider, repositoryProvider, selectionHolderProvider, customerStateHolderProvider, savedStateHandleProvider, paymentMethodMetadataProvider, workContextProvider, uiContextProvider, coroutineScopeProvider, argsProvider);
    }

    /**
     * Argument order is positional and must match ManageViewModel's constructor; swapping
     * workContext and uiContext would still compile, since both are CoroutineContext.
     */
    public static ManageViewModel newInstance(EventReporter eventReporter,
            PaymentMethodRepository repository, SelectionHolder selectionHolder,
            CustomerStateHolder customerStateHolder, javax.inject.Provider savedStateHandle,
            PaymentMethodMetadata paymentMethodMetadata, kotlin.coroutines.CoroutineContext workContext,
            kotlin.coroutines.CoroutineContext uiContext, CoroutineScope coroutineScope, javax.inject.Provider args) {
        return new ManageViewModel(eventReporter, repository, selectionHolder, customerStateHolder, savedStateHandle, paymentMethodMetadata, workContext, uiContext, coroutineScope, args);
    }
}
