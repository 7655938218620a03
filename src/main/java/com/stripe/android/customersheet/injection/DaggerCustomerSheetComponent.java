/*
 * Builds the object graph behind CustomerSheetComponent. The Builder collects the caller-supplied
 * inputs, checks the required ones and creates CustomerSheetComponentImpl. Its constructor wires
 * one Provider per binding in dependency order, across initialize and then initialize2. Leaf
 * values come from InstanceFactory wrappers around the inputs and from the stateless factories in
 * this package, and composite objects such as the API repository, confirmation handler and loader
 * are assembled from those providers. Only the view model provider is wrapped in DoubleCheck, so
 * getViewModel() returns one cached instance per component.
 */
package com.stripe.android.customersheet.injection;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.core.networking.AnalyticsRequestExecutorFactory;
import com.stripe.android.customersheet.CustomerSheet;
import com.stripe.android.customersheet.CustomerSheetViewModel;
import com.stripe.android.customersheet.CustomerSheetViewModelFactory;
import com.stripe.android.customersheet.DefaultCustomerSheetLoaderFactory;
import com.stripe.android.customersheet.analytics.CustomerSheetAnalyticsFactory;
import com.stripe.android.customersheet.args.CustomerSheetViewModelArgs;
import com.stripe.android.googlepaylauncher.injection.GooglePayLauncherModule;
import com.stripe.android.googlepaylauncher.injection.GooglePayRepositoryFactoryProvider;
import com.stripe.android.lpmfoundations.luxe.LpmRepositoryFactory;
import com.stripe.android.networking.PaymentAnalyticsRequestFactoryFactory;
import com.stripe.android.networking.StripeApiRepositoryFactory;
import com.stripe.android.paymentelement.confirmation.ConfirmationHandlerFactory;
import com.stripe.android.paymentelement.confirmation.injection.ConfirmationRegistryFactory;
import com.stripe.android.paymentelement.confirmation.intent.IntentConfirmationCallbackFactory;
import com.stripe.android.paymentelement.confirmation.intent.IntentConfirmationDefinitionFactory;
import com.stripe.android.paymentelement.confirmation.intent.IntentConfirmationInterceptorFactory;
import com.stripe.android.payments.paymentlauncher.PaymentLauncherAssistedFactory;
import com.stripe.android.payments.paymentlauncher.PaymentLauncherFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class DaggerCustomerSheetComponent {
  /**
   * Each call returns a new, empty Builder, so each built component gets its own graph.
   */
  public static CustomerSheetComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Every setter except setResourceId rejects null at once through Preconditions.checkNotNull, and
   * build() rejects any required input that was never set.
   */
  public static final class Builder implements CustomerSheetComponent.Builder {
    public Application application;

    public CustomerSheet.Configuration configuration;

    // Optional: the only binding that is not required before build()
    public Integer resourceId;

    public CustomerSheetViewModelArgs params;

    public SavedStateHandle savedStateHandle;

    public Builder() {
    }

    @Override
    public CustomerSheetComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing type. For example,
      // calling build() without setParams fails here with CustomerSheetViewModelArgs in the
      // message, while resourceId is never checked and may stay null.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(configuration, CustomerSheet.Configuration.class);
      Preconditions.checkBuilderRequirement(params, CustomerSheetViewModelArgs.class);
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      // A fresh GooglePayLauncherModule is created for each component, and only the Google Pay
      // repository factory in initialize uses it.
      return new CustomerSheetComponentImpl(new GooglePayLauncherModule(), application, configuration, resourceId, params, savedStateHandle);
    }

    @Override
    public Builder setApplication(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder setConfiguration(CustomerSheet.Configuration configuration) {
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }

    @Override
    public Builder setParams(CustomerSheetViewModelArgs params) {
      this.params = Preconditions.checkNotNull(params);
      return this;
    }

    @Override
    public Builder setSavedStateHandle(SavedStateHandle savedStateHandle) {
      this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
      return this;
    }

    @Override
    public Builder setResourceId(Integer resourceId) {
      // Unlike the other setters, null is accepted and stored as is.
      this.resourceId = resourceId;
      return this;
    }
  }

  /**
   * Holds one raw Provider per binding, all assigned during construction. Each assignment captures
   * the current values of earlier fields rather than lazy references, so a field must be assigned
   * before any line that passes it.
   */
  public static final class CustomerSheetComponentImpl implements CustomerSheetComponent {
    public Provider customerSheetLoaderProvider;

    public Provider customerSheetViewModelProvider;

    public Provider applicationProvider;

    public Provider paymentConfigurationProvider;

    public Provider configurationProvider;

    public Provider paramsProvider;

    public Provider loggerProvider;

    public Provider contextProvider;

    public Provider publishableKeyProvider;

    public Provider paymentAnalyticsRequestFactoryProvider;

    public Provider analyticsRequestExecutorProvider;

    public Provider stripeApiRepositoryProvider;

    public Provider eventReporterProvider;

    public Provider isLiveModeProvider;

    public Provider errorReporterProvider;

    public Provider intentConfirmationCallbackProvider;

    public Provider stripeAccountIdProvider;

    public Provider intentConfirmationInterceptorProvider;

    /**
     * Kept with its concrete type, because PaymentLauncherAssistedFactory.create in initialize is
     * its only consumer.
     */
    public PaymentLauncherFactory paymentLauncherFactory;

    public Provider paymentLauncherAssistedFactoryProvider;

    public Provider resourceIdProvider;

    public Provider intentConfirmationDefinitionProvider;

    public Provider confirmationDefinitionsProvider;

    public Provider confirmationRegistryProvider;

    public Provider savedStateHandleProvider;

    public Provider confirmationHandlerFactoryProvider;

    public Provider googlePayRepositoryFactoryProvider;

    public final CustomerSheetComponentImpl customerSheetComponentImpl = this;

    public CustomerSheetComponentImpl(GooglePayLauncherModule googlePayLauncherModule,
        Application application, CustomerSheet.Configuration configuration, Integer resourceId,
        CustomerSheetViewModelArgs params, SavedStateHandle savedStateHandle) {

      // initialize must run first. The loader and view model factories in initialize2 read
      // isLiveModeProvider, errorReporterProvider, confirmationHandlerFactoryProvider and other
      // providers set there, and swapping the calls would pass them null.
      initialize(googlePayLauncherModule, application, configuration, resourceId, params, savedStateHandle);
      initialize2(googlePayLauncherModule, application, configuration, resourceId, params, savedStateHandle);

    }

    @Override
    public CustomerSheetViewModel getViewModel() {
      // The cast is needed because the field is a raw Provider. DoubleCheck makes repeated calls
      // return the same view model.
      return (CustomerSheetViewModel) customerSheetViewModelProvider.get();
    }

    public final void initialize(GooglePayLauncherModule googlePayLauncherModule,
        Application application, CustomerSheet.Configuration configuration, Integer resourceId,
        CustomerSheetViewModelArgs params, SavedStateHandle savedStateHandle) {
      // InstanceFactory.create rejects null, which build() has already ruled out for these inputs.
      this.applicationProvider = InstanceFactory.create(application);
      // The configuration is derived from the Application provider, so applicationProvider must
      // already be set. The publishable key, live-mode, account id, confirmation definition and
      // view model bindings all read it.
      this.paymentConfigurationProvider = PaymentConfigurationFromApplicationFactory.create(applicationProvider);
      this.configurationProvider = InstanceFactory.create(configuration);
      this.paramsProvider = InstanceFactory.create(params);
      // The logging flag comes from the shared EnableLoggingFactory, which PaymentLauncherFactory
      // below also receives.
      this.loggerProvider = LoggerFactory.create(EnableLoggingFactory.create());
      this.contextProvider = ContextFactory.create(applicationProvider);
      this.publishableKeyProvider = PublishableKeyFactory.create(paymentConfigurationProvider);
      // The analytics request factory and executor built here are shared inputs of the API
      // repository, the event reporter and the error reporter, so all three are created after
      // them.
      this.paymentAnalyticsRequestFactoryProvider = PaymentAnalyticsRequestFactoryFactory.create(contextProvider, publishableKeyProvider, ProductUsageTokensFactory.create());
      this.analyticsRequestExecutorProvider = AnalyticsRequestExecutorFactory.create(loggerProvider, IoContextFactory.create());
      this.stripeApiRepositoryProvider = StripeApiRepositoryFactory.create(contextProvider, publishableKeyProvider, IoContextFactory.create(), ProductUsageTokensFactory.create(), paymentAnalyticsRequestFactoryProvider, analyticsRequestExecutorProvider, loggerProvider);
      this.eventReporterProvider = CustomerSheetAnalyticsFactory.create(analyticsRequestExecutorProvider, paymentAnalyticsRequestFactoryProvider, IoContextFactory.create());
      this.isLiveModeProvider = IsLiveModeFactory.create(paymentConfigurationProvider);
      this.errorReporterProvider = ErrorReporterFactory.create(paymentAnalyticsRequestFactoryProvider, analyticsRequestExecutorProvider);
      this.intentConfirmationCallbackProvider = IntentConfirmationCallbackFactory.create(PaymentElementCallbackIdentifierFactory.create());
      this.stripeAccountIdProvider = StripeAccountIdFactory.create(paymentConfigurationProvider);
      this.intentConfirmationInterceptorProvider = IntentConfirmationInterceptorFactory.create(stripeApiRepositoryProvider, errorReporterProvider, intentConfirmationCallbackProvider, AllowsManualConfirmationFactory.create(), publishableKeyProvider, stripeAccountIdProvider);
      this.paymentLauncherFactory = PaymentLauncherFactory.create(EnableLoggingFactory.create(), ProductUsageTokensFactory.create());
      this.paymentLauncherAssistedFactoryProvider = PaymentLauncherAssistedFactory.create(paymentLauncherFactory);
      // createNullable wraps the optional resource id, so the confirmation definition receives
      // null when the builder never set one.
      this.resourceIdProvider = InstanceFactory.createNullable(resourceId);
      this.intentConfirmationDefinitionProvider = IntentConfirmationDefinitionFactory.create(intentConfirmationInterceptorProvider, paymentLauncherAssistedFactoryProvider, resourceIdProvider, paymentConfigurationProvider);
      // A set holding the single intent confirmation definition
      this.confirmationDefinitionsProvider = dagger.internal.SetFactory.builder(1, 0).addProvider(intentConfirmationDefinitionProvider).build();
      // The registry is built from a set that holds only the intent confirmation definition.
      this.confirmationRegistryProvider = ConfirmationRegistryFactory.create(confirmationDefinitionsProvider);
      this.savedStateHandleProvider = InstanceFactory.create(savedStateHandle);
      // Besides the registry and error reporter, the handler factory takes the caller's
      // SavedStateHandle.
      this.confirmationHandlerFactoryProvider = ConfirmationHandlerFactory.create(confirmationRegistryProvider, savedStateHandleProvider, errorReporterProvider, IoContextFactory.create());
      // This is the one binding that uses the GooglePayLauncherModule from build(), and the loader
      // in initialize2 consumes it.
      this.googlePayRepositoryFactoryProvider = GooglePayRepositoryFactoryProvider.create(googlePayLauncherModule, contextProvider, loggerProvider, errorReporterProvider);
    }

    public final void initialize2(GooglePayLauncherModule googlePayLauncherModule,
        Application application, CustomerSheet.Configuration configuration, Integer resourceId,
        CustomerSheetViewModelArgs params, SavedStateHandle savedStateHandle) {
      // The loader and view model come last because they depend on providers from initialize, and
      // the loader provider is then passed into the view model factory.
      this.customerSheetLoaderProvider = DefaultCustomerSheetLoaderFactory.create(isLiveModeProvider, googlePayRepositoryFactoryProvider, IsFinancialConnectionsAvailableFactory.create(), LpmRepositoryFactory.create(), errorReporterProvider, IoContextFactory.create());
      // DoubleCheck stores the first view model produced and returns it on later get() calls,
      // including concurrent ones.
      this.customerSheetViewModelProvider = DoubleCheck.provider(CustomerSheetViewModelFactory.create(applicationProvider, SavedPaymentSelectionFactory.create(), paymentConfigurationProvider, configurationProvider, paramsProvider, loggerProvider, stripeApiRepositoryProvider, eventReporterProvider, IoContextFactory.create(), isLiveModeProvider, ProductUsageTokensFactory.create(), confirmationHandlerFactoryProvider, customerSheetLoaderProvider, errorReporterProvider));
    }
  }
}
