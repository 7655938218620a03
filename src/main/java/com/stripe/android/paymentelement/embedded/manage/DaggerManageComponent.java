/*
 * Builds the object graph for the manage screen from four caller-supplied inputs: a
 * SavedStateHandle, payment method metadata, a Context and an action code string. factory()
 * returns a builder whose create checks the inputs and constructs ManageComponentImpl, whose
 * constructor wires every provider in two passes, initialize and then initialize2. Providers
 * wrapped by DoubleCheck hand out one shared instance per component, while the rest build a fresh
 * object on each get(). The view model, state machine and saved payment method mutator reference
 * one another in a loop, as do the navigator, ManageDependencies and the interactor. The two-pass
 * wiring closes both loops.
 */
package com.stripe.android.paymentelement.embedded.manage;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.core.injection.CoreCommonModule;
import com.stripe.android.core.injection.LoggerFactory;
import com.stripe.android.core.networking.AnalyticsRequestExecutorFactory;
import com.stripe.android.core.utils.UserFacingLoggerFactory;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.networking.PaymentAnalyticsRequestFactoryFactory;
import com.stripe.android.networking.StripeRepositoryFactory;
import com.stripe.android.payments.core.analytics.RealErrorReporterFactory;
import com.stripe.android.payments.core.injection.AnalyticsRequestV2ExecutorFactory;
import com.stripe.android.paymentelement.embedded.AnalyticEventCallbackFactory;
import com.stripe.android.paymentelement.embedded.CustomerStateHolderFactory;
import com.stripe.android.paymentelement.embedded.DurationProviderFactory;
import com.stripe.android.paymentelement.embedded.EventReporterModeFactory;
import com.stripe.android.paymentelement.embedded.LoggingEnabledFactory;
import com.stripe.android.paymentelement.embedded.PaymentConfigurationFactory;
import com.stripe.android.paymentelement.embedded.ProductUsageFactory;
import com.stripe.android.paymentelement.embedded.PublishableKeyFactory;
import com.stripe.android.paymentelement.embedded.SelectionHolder;
import com.stripe.android.paymentelement.embedded.SelectionHolderFactory;
import com.stripe.android.paymentelement.embedded.SheetStateFactory;
import com.stripe.android.paymentelement.embedded.WorkContextFactory;
import com.stripe.android.paymentsheet.CustomerStateHolder;
import com.stripe.android.paymentsheet.analytics.DefaultEventReporterFactory;
import com.stripe.android.paymentsheet.repositories.CustomerRepositoryFactory;
import com.stripe.android.ui.core.di.IsCardScanAvailableFactory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public abstract class DaggerManageComponent {
  /**
   * Each call returns a new builder; every component it creates has its own providers and its own
   * shared instances.
   */
  public static ManageComponent.ManageComponentFactory factory() {
    return new ManageComponentFactory();
  }

  public static final class ManageComponentFactory implements ManageComponent.ManageComponentFactory {
    @Override
    public ManageComponent create(SavedStateHandle savedStateHandle, PaymentMethodMetadata metadata,
        Context context, String actionCode) {
      // All four inputs are checked up front, so a null fails with a NullPointerException at
      // creation rather than later, when some provider first reads it.
      Preconditions.checkNotNull(savedStateHandle);
      Preconditions.checkNotNull(metadata);
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(actionCode);
      // A fresh CoreCommonModule is created for each component, and loggerProvider is the only
      // wiring that uses it.
      return new ManageComponentImpl(new CoreCommonModule(), savedStateHandle, metadata, context, actionCode);
    }
  }

  public static final class ManageComponentImpl implements ManageComponent {
    /**
     * Providers are stored as raw Provider fields, so every read in this class casts the result to
     * the expected type, as getSelectionHolder and injectManageActivity do.
     */
    public dagger.internal.Provider savedPaymentMethodMutatorProvider;

    public dagger.internal.Provider manageInteractorProvider;

    public dagger.internal.Provider manageDependenciesProvider;

    public dagger.internal.Provider scopeProvider;

    public dagger.internal.Provider savedStateHandleProvider;

    public dagger.internal.Provider selectionHolderProvider;

    public dagger.internal.Provider metadataProvider;

    public dagger.internal.Provider paymentMethodsProvider;

    public dagger.internal.Provider customerStateHolderProvider;

    public dagger.internal.Provider contextProvider;

    public dagger.internal.Provider loggerProvider;

    public dagger.internal.Provider analyticsRequestExecutorProvider;

    public dagger.internal.Provider analyticsRequestV2ExecutorProvider;

    public dagger.internal.Provider paymentConfigurationProvider;

    public dagger.internal.Provider publishableKeyProvider;

    public dagger.internal.Provider paymentAnalyticsRequestFactoryProvider;

    public dagger.internal.Provider actionCodeProvider;

    public dagger.internal.Provider analyticEventCallbackProvider;

    public dagger.internal.Provider userFacingLoggerProvider;

    public dagger.internal.Provider defaultEventReporterProvider;

    public dagger.internal.Provider eventReporterProvider;

    public dagger.internal.Provider stripeRepositoryProvider;

    public dagger.internal.Provider errorReporterProvider;

    public dagger.internal.Provider customerRepositoryProvider;

    public dagger.internal.Provider manageNavigatorProvider;

    public dagger.internal.Provider sheetStateProvider;

    public dagger.internal.Provider manageStateMachineProvider;

    public dagger.internal.Provider manageViewModelProvider;

    public final ManageComponentImpl manageComponentImpl = this;

    public ManageComponentImpl(CoreCommonModule coreCommonModuleParam, SavedStateHandle savedStateHandleParam,
        PaymentMethodMetadata metadataParam, Context contextParam, String argumentParam) {
      // initialize must run before initialize2. The second pass reads manageViewModelProvider,
      // manageStateMachineProvider, metadataProvider, customerStateHolderProvider,
      // selectionHolderProvider, eventReporterProvider, manageNavigatorProvider and scopeProvider,
      // all of which the first pass sets. If the order were swapped, nulls would be passed into
      // the factories.
      initialize(coreCommonModuleParam, savedStateHandleParam, metadataParam, contextParam, argumentParam);
      initialize2(coreCommonModuleParam, savedStateHandleParam, metadataParam, contextParam, argumentParam);
    }

    /**
     * First pass: creates every provider that does not need the mutator, interactor or
     * ManageDependencies, in dependency order, because each factory's create receives provider
     * fields that were assigned above it.
     */
    public final void initialize(CoreCommonModule coreCommonModuleParam,
        SavedStateHandle savedStateHandleParam, PaymentMethodMetadata metadataParam,
        Context contextParam, String argumentParam) {
      // DoubleCheck makes this scope a single instance for the component; getViewModel, the view
      // model provider and the navigator all receive the same scope.
      this.scopeProvider = DoubleCheck.provider(ManageScopeFactory.create());
      // InstanceFactory wraps a caller-supplied value so it can be handed to factories as a
      // provider; every get() returns the same object that was passed to create.
      this.savedStateHandleProvider = dagger.internal.InstanceFactory.create(savedStateHandleParam);
      // The selection holder is memoized, so the activity, getSelectionHolder and the other
      // providers here all share the one instance built from the saved state.
      this.selectionHolderProvider = DoubleCheck.provider(SelectionHolderFactory.create(savedStateHandleProvider));
      this.metadataProvider = dagger.internal.InstanceFactory.create(metadataParam);
      // Not memoized: each get() asks ManageModule for the payment methods StateFlow again.
      this.paymentMethodsProvider = PaymentMethodStateFlowFactory.create(metadataProvider);
      // Customer state is built from the saved state, the shared selection holder and the payment
      // methods flow, then memoized for the component.
      this.customerStateHolderProvider = DoubleCheck.provider(CustomerStateHolderFactory.create(savedStateHandleProvider, selectionHolderProvider, paymentMethodsProvider));
      this.contextProvider = dagger.internal.InstanceFactory.create(contextParam);
      // The logger is memoized and shared by both analytics executors, the Stripe repository and
      // the customer repository.
      this.loggerProvider = DoubleCheck.provider(LoggerFactory.create(coreCommonModuleParam, LoggingEnabledFactory.create()));
      this.analyticsRequestExecutorProvider = AnalyticsRequestExecutorFactory.create(loggerProvider, WorkContextFactory.create());
      this.analyticsRequestV2ExecutorProvider = AnalyticsRequestV2ExecutorFactory.create(contextProvider, WorkContextFactory.create(), loggerProvider);
      this.paymentConfigurationProvider = PaymentConfigurationFactory.create(contextProvider);
      // The publishable key comes from the PaymentConfiguration read through the Context, not from
      // an argument of create.
      this.publishableKeyProvider = PublishableKeyFactory.create(paymentConfigurationProvider);
      this.paymentAnalyticsRequestFactoryProvider = PaymentAnalyticsRequestFactoryFactory.create(contextProvider, publishableKeyProvider, ProductUsageFactory.create());
      this.actionCodeProvider = dagger.internal.InstanceFactory.create(argumentParam);
      // The action code passed to create reaches the graph only through this analytic event
      // callback.
      this.analyticEventCallbackProvider = AnalyticEventCallbackFactory.create(actionCodeProvider);
      this.userFacingLoggerProvider = UserFacingLoggerFactory.create(contextProvider);
      this.defaultEventReporterProvider = DefaultEventReporterFactory.create(contextProvider, EventReporterModeFactory.create(), analyticsRequestExecutorProvider, analyticsRequestV2ExecutorProvider, paymentAnalyticsRequestFactoryProvider, DurationProviderFactory.create(), analyticEventCallbackProvider, WorkContextFactory.create(), IsCardScanAvailableFactory.create(), userFacingLoggerProvider);
      // Memoizing here gives every consumer the same DefaultEventReporter, whereas
      // defaultEventReporterProvider on its own would build a new one on each get().
      this.eventReporterProvider = DoubleCheck.provider(defaultEventReporterProvider);
      this.stripeRepositoryProvider = StripeRepositoryFactory.create(contextProvider, publishableKeyProvider, WorkContextFactory.create(), ProductUsageFactory.create(), paymentAnalyticsRequestFactoryProvider, analyticsRequestExecutorProvider, loggerProvider);
      this.errorReporterProvider = RealErrorReporterFactory.create(analyticsRequestExecutorProvider, paymentAnalyticsRequestFactoryProvider);
      // Memoized; stripeRepositoryProvider and errorReporterProvider feed nothing else in this
      // component.
      this.customerRepositoryProvider = DoubleCheck.provider(CustomerRepositoryFactory.create(stripeRepositoryProvider, paymentConfigurationProvider, loggerProvider, errorReporterProvider, WorkContextFactory.create(), ProductUsageFactory.create()));
      // Delegates are filled in by initialize2 to break the dependency cycle.
      this.manageNavigatorProvider = new c();
      // Sheet state is memoized and is read only by the view model provider.
      this.sheetStateProvider = DoubleCheck.provider(SheetStateFactory.create());
      // manageStateMachineProvider must be assigned before the view model provider is created,
      // because that provider takes it as an argument; c.a in initialize2 then receives this same
      // object.
      this.manageStateMachineProvider = new c();
      // The view model provider is not wrapped in DoubleCheck. Its only reader in this component
      // is savedPaymentMethodMutatorProvider, which is memoized.
      this.manageViewModelProvider = ManageViewModelProviderFactory.create(eventReporterProvider, customerRepositoryProvider, selectionHolderProvider, customerStateHolderProvider, manageNavigatorProvider, metadataProvider, WorkContextFactory.create(), sheetStateProvider, scopeProvider, manageStateMachineProvider);
    }

    /**
     * Second pass: wires the providers that close the loops, after initialize has assigned
     * everything they read.
     */
    public final void initialize2(CoreCommonModule coreCommonModuleParam,
        SavedStateHandle savedStateHandleParam, PaymentMethodMetadata metadataParam,
        Context contextParam, String argumentParam) {
      // The mutator is memoized and derived from the view model, so the view model is built at
      // most once through this path.
      this.savedPaymentMethodMutatorProvider = DoubleCheck.provider(SavedPaymentMethodMutatorFactory.create(manageViewModelProvider));
      // The state machine factory needs savedPaymentMethodMutatorProvider, so this step must
      // follow the line above.
      c.a(manageStateMachineProvider, ManageStateFactory.create(savedPaymentMethodMutatorProvider, metadataProvider, customerStateHolderProvider, selectionHolderProvider, eventReporterProvider, manageNavigatorProvider));
      // The interactor is not memoized and receives the navigator as a provider, so building it
      // does not require a ManageNavigator to exist yet.
      this.manageInteractorProvider = ManageInteractorFactory.create(metadataProvider, customerStateHolderProvider, selectionHolderProvider, savedPaymentMethodMutatorProvider, eventReporterProvider, manageNavigatorProvider);
      // ManageDependencies is built fresh on each get() from the customer state, metadata, state
      // machine and interactor.
      this.manageDependenciesProvider = ManageDependenciesFactory.create(customerStateHolderProvider, metadataProvider, manageStateMachineProvider, manageInteractorProvider);
      // Runs last because ManageNavigatorFactory needs manageDependenciesProvider, which is
      // assigned on the line above; the navigator itself is memoized.
      c.a(manageNavigatorProvider, DoubleCheck.provider(ManageNavigatorFactory.create(manageDependenciesProvider, scopeProvider, eventReporterProvider)));
    }

    @Override
    public void inject(ManageActivity manageActivity) {
      injectManageActivity(manageActivity);
    }

    @Override
    public SelectionHolder getSelectionHolder() {
      // Returns the component-wide selection holder, which is the same instance injected into
      // ManageActivity.
      return (SelectionHolder) selectionHolderProvider.get();
    }

    @Override
    public ManageScreenViewModel getViewModel() {
      // Builds a new ManageScreenViewModel on every call, passing this component and the shared
      // scope.
      return new ManageScreenViewModel(this, (CoroutineScope) scopeProvider.get());
    }

    @Override
    public CustomerStateHolder getCustomerStateHolder() {
      return (CustomerStateHolder) customerStateHolderProvider.get();
    }

    /**
     * Sets ManageActivity's customer state holder, navigator and selection holder. All three are
     * memoized, so repeated injections share the same instances. Reading the navigator can trigger
     * building it, ManageDependencies, the interactor and the state machine.
     */
    public final ManageActivity injectManageActivity(ManageActivity instance) {
      ManageActivityMembersInjector.injectCustomerStateHolder(instance, (CustomerStateHolder) customerStateHolderProvider.get());
      ManageActivityMembersInjector.injectManageNavigator(instance, (ManageNavigator) manageNavigatorProvider.get());
      ManageActivityMembersInjector.injectSelectionHolder(instance, (SelectionHolder) selectionHolderProvider.get());
      return instance;
    }
  }
}
