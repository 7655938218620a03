/*
 * Builds CustomerSheetViewModel instances from fourteen injected providers. The constructor only
 * stores the providers. Each call to get resolves thirteen of them and passes those values, plus
 * the workflow provider itself, to newInstance, which calls the view model constructor. get caches
 * nothing, so every call yields a new view model built from whatever the providers return at that
 * moment. The static create and newInstance methods let wiring code build the factory, or the view
 * model, without calling the constructor.
 */
package com.stripe.android.customersheet;

import android.app.Application;

import com.stripe.android.core.Logger;
import com.stripe.android.customersheet.CustomerSheetIntegration.CustomerSheetViewModelArgs;
import com.stripe.android.customersheet.analytics.CustomerSheetEventReporter;
import com.stripe.android.networking.StripeRepository;
import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;
import com.stripe.android.payments.core.analytics.ErrorReporter;
import com.stripe.android.paymentsheet.model.PaymentSelection;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

public final class CustomerSheetViewModelFactory implements Factory {

    public final Provider applicationProvider;

    public final Provider selectionProvider;

    /**
     * This is the one provider get never resolves: it is passed through as is, so the view model
     * decides when to call it.
     */
    public final Provider workflowProvider;

    public final Provider configurationProvider;

    public final Provider stateProvider;

    public final Provider loggerProvider;

    public final Provider repositoryProvider;

    public final Provider analyticsProvider;

    public final Provider contextProvider;

    /**
     * Must supply a Function0. get hands it to the view model as the function0 argument without
     * calling it.
     */
    public final Provider initialStateProvider;

    /**
     * Supplies the value cast to a raw Set, so its element type is not checked here.
     */
    public final Provider externalPaymentMethodsProvider;

    public final Provider confirmationHandlerProvider;

    public final Provider loaderProvider;

    public final Provider errorReporterProvider;

    /**
     * No provider is called here; nothing is resolved until get.
     */
    public CustomerSheetViewModelFactory(Provider applicationProvider, Provider selectionProvider, Provider workflowProvider, Provider configurationProvider, Provider stateProvider, Provider loggerProvider, Provider repositoryProvider, Provider analyticsProvider, Provider contextProvider, Provider initialStateProvider, Provider externalPaymentMethodsProvider, Provider confirmationHandlerProvider, Provider loaderProvider, Provider errorReporterProvider) {
        this.applicationProvider = applicationProvider;
        this.selectionProvider = selectionProvider;
        this.workflowProvider = workflowProvider;
        this.configurationProvider = configurationProvider;
        this.stateProvider = stateProvider;
        this.loggerProvider = loggerProvider;
        this.repositoryProvider = repositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.contextProvider = contextProvider;
        this.initialStateProvider = initialStateProvider;
        this.externalPaymentMethodsProvider = externalPaymentMethodsProvider;
        this.confirmationHandlerProvider = confirmationHandlerProvider;
        this.loaderProvider = loaderProvider;
        this.errorReporterProvider = errorReporterProvider;
    }

    /**
     * Takes the same fourteen providers in the constructor's order. Every parameter has the raw
     * Provider type, so swapping two of them still compiles and only fails later, as a
     * ClassCastException in get.
     */
    public static CustomerSheetViewModelFactory create(Provider applicationProvider, Provider selectionProvider, Provider workflowProvider, Provider configurationProvider, Provider stateProvider, Provider loggerProvider, Provider repositoryProvider, Provider analyticsProvider, Provider contextProvider, Provider initialStateProvider, Provider externalPaymentMethodsProvider, Provider confirmationHandlerProvider, Provider loaderProvider, Provider errorReporterProvider) {
        return new CustomerSheetViewModelFactory(applicationProvider, selectionProvider, workflowProvider, configurationProvider, stateProvider, loggerProvider, repositoryProvider, analyticsProvider, contextProvider, initialStateProvider, externalPaymentMethodsProvider, confirmationHandlerProvider, loaderProvider, errorReporterProvider);
    }

    /**
     * Passes each already resolved argument unchanged and in order to the CustomerSheetViewModel
     * constructor. get relies on this, and callers that already hold the values can skip the
     * providers.
     */
    public static CustomerSheetViewModel newInstance(Application application, PaymentSelection paymentSelection, javax.inject.Provider workflowProvider, CustomerSheet.Configuration configuration, CustomerSheetViewModelArgs customerSheetViewModelArgs, Logger logger, StripeRepository stripeRepository, CustomerSheetEventReporter eventReporter, CoroutineContext coroutineContext, Function0 function0, Set set, ConfirmationHandler.Factory confirmationHandlerFactory, CustomerSheetLoader customerSheetLoader, ErrorReporter errorReporter) {
        return new CustomerSheetViewModel(application, paymentSelection, workflowProvider, configuration, customerSheetViewModelArgs, logger, stripeRepository, eventReporter, coroutineContext, function0, set, confirmationHandlerFactory, customerSheetLoader, errorReporter);
    }

    /**
     * Resolves every provider on each call, so providers that build new objects give each view
     * model its own. A provider wired to the wrong type makes its cast throw ClassCastException.
     */
    @Override
    public CustomerSheetViewModel get() {
        // Arguments follow newInstance's parameter order: for example, stateProvider fills the
        // CustomerSheetViewModelArgs slot and initialStateProvider fills the Function0 slot.
        return newInstance((Application) this.applicationProvider.get(), (PaymentSelection) this.selectionProvider.get(), this.workflowProvider, (CustomerSheet.Configuration) this.configurationProvider.get(), (CustomerSheetViewModelArgs) this.stateProvider.get(), (Logger) this.loggerProvider.get(), (StripeRepository) this.repositoryProvider.get(), (CustomerSheetEventReporter) this.analyticsProvider.get(), (CoroutineContext) this.contextProvider.get(), (Function0) this.initialStateProvider.get(), (Set) this.externalPaymentMethodsProvider.get(), (ConfirmationHandler.Factory) this.confirmationHandlerProvider.get(), (CustomerSheetLoader) this.loaderProvider.get(), (ErrorReporter) this.errorReporterProvider.get());
    }
}
