package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentelement.embedded.SelectionHolder;
import com.stripe.android.paymentsheet.CustomerStateHolder;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.repositories.PaymentMethodRepository;

import kotlinx.coroutines.f0;

/**
 * Supplies a new ManageViewModel from ten providers. Every constructor and create parameter has
 * the same provider type, so a swapped argument compiles fine. It only shows up at get(), as a
 * ClassCastException or as dependencies wired into the wrong slot.
 */
public final class ManageViewModelFactory2 implements dagger.internal.e {
    public final dagger.internal.i eventReporterProvider;
    public final dagger.internal.i repositoryProvider;
    public final dagger.internal.i selectionHolderProvider;
    public final dagger.internal.i customerStateHolderProvider;
    public final dagger.internal.i savedStateHandleProvider;
    public final dagger.internal.i paymentMethodMetadataProvider;
    public final dagger.internal.i workContextProvider;
    public final dagger.internal.i uiContextProvider;
    public final dagger.internal.i coroutineScopeProvider;
    public final dagger.internal.i argsProvider;

    public ManageViewModelFactory2(dagger.internal.i eventReporterProvider,
            dagger.internal.i repositoryProvider,
            dagger.internal.i selectionHolderProvider,
            dagger.internal.i customerStateHolderProvider,
            dagger.internal.i savedStateHandleProvider,
            dagger.internal.i paymentMethodMetadataProvider,
            dagger.internal.i workContextProvider,
            dagger.internal.i uiContextProvider, dagger.internal.i coroutineScopeProvider,
            dagger.internal.i argsProvider) {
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
        // Eight providers are resolved and cast on every call, so each get() builds a fresh
        // ManageViewModel. savedStateHandleProvider and argsProvider are passed on as the provider
        // objects themselves, not their values, matching the provider-typed parameters of
        // newInstance.
        return newInstance((EventReporter) eventReporterProvider.get(), (PaymentMethodRepository) repositoryProvider.get(), (SelectionHolder) selectionHolderProvider.get(), (CustomerStateHolder) customerStateHolderProvider.get(), savedStateHandleProvider, (PaymentMethodMetadata) paymentMethodMetadataProvider.get(), (kotlin.coroutines.i) workContextProvider.get(), (kotlin.coroutines.i) uiContextProvider.get(), (f0) coroutineScopeProvider.get(), argsProvider);
    }

    /**
     * Same as calling the constructor. The parameter order here must match it exactly, because
     * nothing but position tells the ten providers apart.
     */
    public static ManageViewModelFactory2 create(dagger.internal.i eventReporterProvider,
            dagger.internal.i repositoryProvider,
            dagger.internal.i selectionHolderProvider,
            dagger.internal.i customerStateHolderProvider,
            dagger.internal.i savedStateHandleProvider,
            dagger.internal.i paymentMethodMetadataProvider,
            dagger.internal.i workContextProvider,
            dagger.internal.i uiContextProvider, dagger.internal.i coroutineScopeProvider,
            dagger.internal.i argsProvider) {
        return new ManageViewModelFactory2(eventReporterProvider, repositoryProvider, selectionHolderProvider, customerStateHolderProvider, savedStateHandleProvider, paymentMethodMetadataProvider, workContextProvider, uiContextProvider, coroutineScopeProvider, argsProvider);
    }

    /**
     * Builds the view model without resolving anything. The caller passes the saved state handle
     * and the args as providers, not as values, in the same order the constructor takes them.
     */
    public static ManageViewModel newInstance(EventReporter eventReporter,
            PaymentMethodRepository repository, SelectionHolder selectionHolder,
            CustomerStateHolder customerStateHolder, javax.inject.a savedStateHandle,
            PaymentMethodMetadata paymentMethodMetadata, kotlin.coroutines.i workContext,
            kotlin.coroutines.i uiContext, f0 coroutineScope, javax.inject.a args) {
        return new ManageViewModel(eventReporter, repository, selectionHolder, customerStateHolder, savedStateHandle, paymentMethodMetadata, workContext, uiContext, coroutineScope, args);
    }
}
