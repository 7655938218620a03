/*
 * Builds the Link activity's dependency graph in the manner of a Dagger component.
 * LinkComponentBuilder collects ten required values and an optional request code through
 * null-checked fluent setters, and build() verifies them before creating LinkComponentImpl. The
 * implementation's constructor runs three initialization passes in a fixed order (core, checkout,
 * then view), and each pass wires providers from fields set by the earlier ones. Providers wrapped
 * in DoubleCheck hold one instance per component, so the account manager, account holder, error
 * reporter and similar services are shared by the view model, attestation and confirmation code,
 * while unwrapped factories build a fresh object on each get. The getters hand these values, or
 * plain constructor fields, to the activity side.
 */
package com.stripe.android.link.injection;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.cards.CardAccountRangeRepository;
import com.stripe.android.cards.CardAccountRangeRepositoryFactoryFactory;
import com.stripe.android.common.di.ApplicationIdFactory;
import com.stripe.android.core.Logger;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutorFactory;
import com.stripe.android.core.utils.ContextUtilsFactory;
import com.stripe.android.link.LinkAccountUpdate;
import com.stripe.android.link.LinkActivityViewModel;
import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.LinkLaunchMode;
import com.stripe.android.link.LinkSessionHolder;
import com.stripe.android.link.LinkSessionHolderFactory;
import com.stripe.android.link.WebLinkActivityContract;
import com.stripe.android.link.account.LinkAccountHolder;
import com.stripe.android.link.account.LinkAccountManager;
import com.stripe.android.link.account.LinkAccountManagerFactory;
import com.stripe.android.link.account.LinkAttestationFactory;
import com.stripe.android.link.analytics.LinkEventsReporter;
import com.stripe.android.link.analytics.LinkEventsReporterFactory;
import com.stripe.android.link.attestation.LinkAttestationCheckFactory;
import com.stripe.android.link.confirmation.DefaultLinkConfirmationHandlerFactory;
import com.stripe.android.link.confirmation.LinkConfirmationHandler;
import com.stripe.android.link.gate.DefaultLinkGateFactory;
import com.stripe.android.link.repositories.LinkApiRepositoryFactory;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.PaymentAnalyticsRequestFactoryFactory;
import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.networking.StripeApiRepositoryFactory;
import com.stripe.android.paymentelement.confirmation.DefaultConfirmationHandlerFactory;
import com.stripe.android.paymentelement.confirmation.injection.ConfirmationRegistryFactory;
import com.stripe.android.paymentelement.confirmation.intent.IntentConfirmationDefinitionFactory;
import com.stripe.android.paymentelement.confirmation.intent.IntentConfirmationInterceptorFactory;
import com.stripe.android.paymentelement.confirmation.intent.IntentCreationCallbackFactory;
import com.stripe.android.paymentelement.confirmation.link.LinkConfirmationDefinitionFactory;
import com.stripe.android.payments.core.analytics.ErrorReporter;
import com.stripe.android.payments.core.analytics.RealErrorReporterFactory;
import com.stripe.android.payments.core.injection.AnalyticsRequestV2ExecutorFactory;
import com.stripe.android.payments.paymentlauncher.StripePaymentLauncherAssistedFactoryImpl;
import com.stripe.android.payments.paymentlauncher.StripePaymentLauncherFactory;
import com.stripe.android.paymentsheet.analytics.DefaultEventReporterFactory;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.ui.core.di.UiCoreModuleFactory;
import com.stripe.android.uicore.navigation.NavigationManager;
import com.stripe.android.uicore.navigation.NavigationManagerFactory;

import dagger.internal.Preconditions;

import java.util.Set;

/**
 * Holds no state. It only groups the builder and the implementation, with builder() as the entry
 * point.
 */
public abstract class LinkComponent {
  public static LinkActivityComponent.Builder builder() {
    // Returns a new builder on each call. The null marker only selects the constructor that
    // delegates to the no-argument one.
    return new LinkComponentBuilder(null);
  }

  /**
   * Fields are public and mutable. A setter overwrites any earlier value, so the last call wins,
   * and each setter returns this for chaining.
   */
  public static final class LinkComponentBuilder implements LinkActivityComponent.Builder {
    public Application applicationInstance;

    public LinkConfiguration configuration;

    /**
     * Filled by launchCallback. The graph passes this Function0 wherever
     * navigationCallbackProvider is used, including as the second argument of
     * PaymentAnalyticsRequestFactory and StripeApiRepository.
     */
    public kotlin.jvm.functions.Function0 onDismissCallback;

    /**
     * Filled by statusCallback. It reaches LinkApiRepositoryFactory and
     * IntentConfirmationInterceptorFactory through resultCallbackProvider.
     */
    public kotlin.jvm.functions.Function0 onCompleteCallback;

    public String publishableKey;

    public Context context;

    public LinkAccountUpdate.Value accountUpdate;

    public SavedStateHandle savedStateHandle;

    /**
     * No setter assigns this field, so it stays null unless the public field is written directly.
     * build() does not require it, and the graph wraps it with createNullable.
     */
    public Integer requestCode;

    /**
     * Filled by allowsManualConfirmation. It ends up only in LinkActivityViewModelFactory, through
     * enableLoggingProvider. The logger's level comes from EnableLoggingFactory instead.
     */
    public Boolean enableLogging;

    public LinkLaunchMode launchMode;

    /**
     * The marker argument is ignored.
     */
    public LinkComponentBuilder(BuilderModule marker) {
      this();
    }

    public LinkComponentBuilder() {
    }

    @Override
    public LinkComponentBuilder application(Application application) {
      // checkNotNull throws NullPointerException on null, as it does in every setter here, so a
      // bad argument fails at the setter rather than at build().
      this.applicationInstance = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public LinkComponentBuilder configuration(LinkConfiguration configuration) {
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }

    @Override
    public LinkComponentBuilder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public LinkComponentBuilder accountUpdate(LinkAccountUpdate.Value accountUpdate) {
      this.accountUpdate = Preconditions.checkNotNull(accountUpdate);
      return this;
    }

    @Override
    public LinkComponentBuilder launchMode(LinkLaunchMode launchMode) {
      this.launchMode = Preconditions.checkNotNull(launchMode);
      return this;
    }

    @Override
    public LinkComponentBuilder publishableKey(String publishableKey) {
      this.publishableKey = Preconditions.checkNotNull(publishableKey);
      return this;
    }

    @Override
    public LinkComponentBuilder launchCallback(kotlin.jvm.functions.Function0 callback) {
      this.onDismissCallback = Preconditions.checkNotNull(callback);
      return this;
    }

    @Override
    public LinkComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
      this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
      return this;
    }

    @Override
    public LinkComponentBuilder allowsManualConfirmation(boolean isPaymentFlow) {
      // The boolean is autoboxed before the null check, so this setter cannot fail. Any call to it
      // satisfies build()'s enableLogging requirement.
      this.enableLogging = Preconditions.checkNotNull(isPaymentFlow);
      return this;
    }

    @Override
    public LinkComponentBuilder statusCallback(kotlin.jvm.functions.Function0 callback) {
      this.onCompleteCallback = Preconditions.checkNotNull(callback);
      return this;
    }

    @Override
    public LinkActivityComponent build() {
      // Checks ten fields in turn and throws IllegalStateException naming the first type left
      // unset. requestCode is the only field not checked.
      Preconditions.checkBuilderRequirement(configuration, LinkConfiguration.class);
      Preconditions.checkBuilderRequirement(onDismissCallback, kotlin.jvm.functions.Function0.class);
      Preconditions.checkBuilderRequirement(onCompleteCallback, kotlin.jvm.functions.Function0.class);
      Preconditions.checkBuilderRequirement(publishableKey, String.class);
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(applicationInstance, Application.class);
      Preconditions.checkBuilderRequirement(enableLogging, Boolean.class);
      Preconditions.checkBuilderRequirement(launchMode, LinkLaunchMode.class);
      Preconditions.checkBuilderRequirement(accountUpdate, LinkAccountUpdate.Value.class);
      // Argument order must match the constructor's parameters: requestCode sits between
      // savedStateHandle and applicationInstance. The trailing null selects the delegating
      // constructor.
      return new LinkComponentImpl(configuration, onDismissCallback, onCompleteCallback, publishableKey, context, savedStateHandle, requestCode, applicationInstance, enableLogging, launchMode, accountUpdate, null);
    }
  }

  /**
   * Keeps five inputs as fields for the direct getters and helper methods. Everything else lives
   * in provider fields that are filled during construction.
   */
  public static final class LinkComponentImpl implements LinkActivityComponent {
    public final LinkConfiguration configuration;

    public final LinkLaunchMode launchMode;

    public final Context context;

    public final kotlin.jvm.functions.Function0 onDismissCallback;

    public final SavedStateHandle savedStateHandle;

    /**
     * Field initializers run before the constructor body, so this already refers to the instance
     * when initializeCheckoutBindings wraps it in componentSelfProvider.
     */
    public final LinkComponentImpl componentInstance = this;

    /**
     * Provider fields are raw-typed and cast at each getter. Each stays null until the initialize
     * pass that owns it runs.
     */
    public dagger.internal.Provider savedStateHandleProvider;

    public dagger.internal.Provider accountUpdateProvider;

    public dagger.internal.Provider linkAccountHolderProvider;

    public dagger.internal.Provider configurationProvider;

    public dagger.internal.Provider applicationProvider;

    public dagger.internal.Provider navigationCallbackProvider;

    public dagger.internal.Provider resultCallbackProvider;

    public dagger.internal.Provider contextProvider;

    public dagger.internal.Provider ioContextProvider;

    public dagger.internal.Provider productUsageProvider;

    public dagger.internal.Provider paymentAnalyticsRequestFactoryProvider;

    public dagger.internal.Provider loggerLevelProvider;

    public dagger.internal.Provider loggerProvider;

    public dagger.internal.Provider analyticsRequestExecutorProvider;

    public dagger.internal.Provider stripeApiRepositoryProvider;

    public dagger.internal.Provider consumerSessionProvider;

    public dagger.internal.Provider uuidProvider;

    public dagger.internal.Provider errorReporterFactory;

    public dagger.internal.Provider errorReporterProvider;

    public dagger.internal.Provider linkRepositoryFactory;

    public dagger.internal.Provider linkAccountRepositoryProvider;

    public dagger.internal.Provider analyticsTrackerProvider;

    public dagger.internal.Provider linkEventsReporterFactory;

    public dagger.internal.Provider linkAnalyticsProvider;

    public dagger.internal.Provider linkAccountManagerFactory;

    public dagger.internal.Provider linkAccountManagerProvider;

    public dagger.internal.Provider defaultLinkConfirmationHandlerFactory;

    public dagger.internal.Provider linkConfirmationProvider;

    public dagger.internal.Provider cardAccountRangeFactory;

    public dagger.internal.Provider cardAccountRangeProvider;

    public dagger.internal.Provider linkGateFactory;

    public dagger.internal.Provider linkGateProvider;

    public dagger.internal.Provider integrityRequestManagerProvider;

    public dagger.internal.Provider publishableKeyProvider;

    public dagger.internal.Provider linkAccountController;

    public dagger.internal.Provider linkAccountControllerProvider;

    public dagger.internal.Provider componentSelfProvider;

    public dagger.internal.Provider linkConfirmationDefinition;

    public dagger.internal.Provider publishableKeyProvider2;

    public dagger.internal.Provider intentConfirmationFactory;

    public dagger.internal.Provider allowsManualConfirmationProvider;

    public dagger.internal.Provider intentConfirmationInterceptor;

    /**
     * Unlike the fields around it, this holds the concrete factory, kept only as input to
     * StripePaymentLauncherAssistedFactoryImpl.
     */
    public StripePaymentLauncherFactory paymentLauncherFactory;

    public dagger.internal.Provider paymentLauncherProvider;

    public dagger.internal.Provider requestCodeProvider;

    public dagger.internal.Provider stripeContextProvider;

    public dagger.internal.Provider confirmationHandler;

    public dagger.internal.Provider linkConfirmationDefinition2;

    public dagger.internal.Provider confirmationRegistry;

    public dagger.internal.Provider confirmationComponent;

    public dagger.internal.Provider confirmationCoordinator;

    public dagger.internal.Provider eventReporterModeProvider;

    public dagger.internal.Provider analyticsRequestV2ExecutorProvider;

    public dagger.internal.Provider analyticEventCallbackFactory;

    public dagger.internal.Provider utilsFactory;

    public dagger.internal.Provider defaultEventReporterFactory;

    public dagger.internal.Provider eventReporterProvider;

    public dagger.internal.Provider linkAttestationCheckFactory;

    public dagger.internal.Provider attestationHandler;

    public dagger.internal.Provider navigationManagerProvider;

    public dagger.internal.Provider launchModeProvider;

    public dagger.internal.Provider enableLoggingProvider;

    public dagger.internal.Provider linkActivityViewModelProvider;

    public dagger.internal.Provider linkActivityHelper;

    public LinkComponentImpl(LinkConfiguration configurationParam,
        kotlin.jvm.functions.Function0 onDismissCallbackParam, kotlin.jvm.functions.Function0 onCompleteCallbackParam,
        String publishableKeyParam, Context contextParam, SavedStateHandle savedStateHandleParam,
        Integer requestCodeParam, Application applicationParam, Boolean enableLoggingParam,
        LinkLaunchMode launchModeParam, LinkAccountUpdate.Value accountUpdateParam) {
      this.configuration = configurationParam;
      this.context = contextParam;
      this.onDismissCallback = onDismissCallbackParam;
      this.savedStateHandle = savedStateHandleParam;
      this.launchMode = launchModeParam;
      // The passes must run in this order. Checkout reads linkAccountManagerFactory,
      // configurationProvider and other fields from the core pass, and view reads
      // confirmationComponent, linkGateProvider and linkAccountControllerProvider from checkout.
      // Reordering would pass still-null fields into the factory create calls.
      initializeCoreBindings(configurationParam, onDismissCallbackParam, onCompleteCallbackParam, publishableKeyParam, contextParam, savedStateHandleParam, requestCodeParam, applicationParam, enableLoggingParam, launchModeParam, accountUpdateParam);
      initializeCheckoutBindings(configurationParam, onDismissCallbackParam, onCompleteCallbackParam, publishableKeyParam, contextParam, savedStateHandleParam, requestCodeParam, applicationParam, enableLoggingParam, launchModeParam, accountUpdateParam);
      initializeViewBindings(configurationParam, onDismissCallbackParam, onCompleteCallbackParam, publishableKeyParam, contextParam, savedStateHandleParam, requestCodeParam, applicationParam, enableLoggingParam, launchModeParam, accountUpdateParam);
    }

    public LinkComponentImpl(LinkConfiguration configurationParam,
        kotlin.jvm.functions.Function0 onDismissCallbackParam, kotlin.jvm.functions.Function0 onCompleteCallbackParam,
        String publishableKeyParam, Context contextParam, SavedStateHandle savedStateHandleParam,
        Integer requestCodeParam, Application applicationParam, Boolean enableLoggingParam,
        LinkLaunchMode launchModeParam, LinkAccountUpdate.Value accountUpdateParam,
        BuilderModule marker) {
      // Delegates with the marker dropped. build() reaches the graph through this constructor.
      this(configurationParam, onDismissCallbackParam, onCompleteCallbackParam, publishableKeyParam, contextParam, savedStateHandleParam, requestCodeParam, applicationParam, enableLoggingParam, launchModeParam, accountUpdateParam);
    }

    @Override
    public LinkActivityViewModel getLinkActivityViewModel() {
      // The provider is scoped, so every call returns the same view model for this component.
      return (LinkActivityViewModel) linkActivityViewModelProvider.get();
    }

    @Override
    public LinkConfirmationHandler.Factory getLinkConfirmationHandlerFactory() {
      return (LinkConfirmationHandler.Factory) linkConfirmationProvider.get();
    }

    @Override
    public LinkAccountManager getAccountManager() {
      // Returns the component's single account manager. The attestation, both Link confirmation
      // definitions, the attestation check and the view model receive this same instance.
      return (LinkAccountManager) linkAccountManagerProvider.get();
    }

    @Override
    public LinkConfiguration getConfiguration() {
      // Returns the constructor field directly. configurationProvider wraps the same object.
      return configuration;
    }

    @Override
    public SavedStateHandle getSavedStateHandle() {
      return savedStateHandle;
    }

    @Override
    public NavigationManager getNavigationManager() {
      return (NavigationManager) navigationManagerProvider.get();
    }

    @Override
    public CardAccountRangeRepository.Factory getAccountRangeRepositoryFactory() {
      return (CardAccountRangeRepository.Factory) cardAccountRangeProvider.get();
    }

    @Override
    public EventReporter getEventReporter() {
      return (EventReporter) eventReporterProvider.get();
    }

    @Override
    public LinkAccountHolder getLinkAccountHolder() {
      return (LinkAccountHolder) linkAccountHolderProvider.get();
    }

    @Override
    public LinkLaunchMode getLaunchMode() {
      return launchMode;
    }

    @Override
    public LinkSessionHolder getLinkSessionHolder() {
      // linkActivityHelper holds the LinkSessionHolder, which is created once per component.
      return (LinkSessionHolder) linkActivityHelper.get();
    }

    @Override
    public WebLinkActivityContract getWebLinkContract() {
      // Builds a new contract and a new StripeApiRepository on every call. The repository still
      // shares the scoped logger, IO context and product-usage set, and the error reporter is the
      // shared instance.
      return new WebLinkActivityContract(createStripeApiRepository(), (ErrorReporter) errorReporterProvider.get());
    }

    @Override
    public LinkEventsReporter getLinkAnalytics() {
      return (LinkEventsReporter) linkAnalyticsProvider.get();
    }

    @Override
    public Logger getLogger() {
      return (Logger) loggerProvider.get();
    }

    public final DefaultAnalyticsRequestExecutor createAnalyticsRequestExecutor() {
      // Creates a new executor on each call, sharing the component's scoped logger and IO
      // coroutine context.
      return new DefaultAnalyticsRequestExecutor((Logger) loggerProvider.get(), (kotlin.coroutines.CoroutineContext) ioContextProvider.get());
    }

    @SuppressWarnings("unchecked")
    public final void initializeCoreBindings(LinkConfiguration configurationParam,
        kotlin.jvm.functions.Function0 onDismissCallbackParam, kotlin.jvm.functions.Function0 onCompleteCallbackParam,
        String publishableKeyParam, Context contextParam, SavedStateHandle savedStateHandleParam,
        Integer requestCodeParam, Application applicationParam, Boolean enableLoggingParam,
        LinkLaunchMode launchModeParam, LinkAccountUpdate.Value accountUpdateParam) {
      // Values given to the builder are wrapped with InstanceFactory, which returns the same
      // object on every get without further scoping.
      this.savedStateHandleProvider = dagger.internal.InstanceFactory.create(savedStateHandleParam);
      this.accountUpdateProvider = dagger.internal.InstanceFactory.create(accountUpdateParam);
      // DoubleCheck makes the holder a single instance per component, so the account manager, the
      // view model and getLinkAccountHolder all see the same account state.
      this.linkAccountHolderProvider = dagger.internal.DoubleCheck.provider(LinkAccountHolderFactory.create(savedStateHandleProvider, accountUpdateProvider));
      this.configurationProvider = dagger.internal.InstanceFactory.create(configurationParam);
      this.applicationProvider = dagger.internal.InstanceFactory.create(applicationParam);
      this.navigationCallbackProvider = dagger.internal.InstanceFactory.create(onDismissCallbackParam);
      this.resultCallbackProvider = dagger.internal.InstanceFactory.create(onCompleteCallbackParam);
      this.contextProvider = dagger.internal.InstanceFactory.create(contextParam);
      // One CoroutineContext per component, shared by the executors, repositories, reporters and
      // confirmation handler.
      this.ioContextProvider = dagger.internal.DoubleCheck.provider(IoContextFactory.getInstance());
      this.productUsageProvider = dagger.internal.DoubleCheck.provider(ProductUsageTokensFactory.getInstance());
      // Unscoped, so each consumer that resolves it gets a new PaymentAnalyticsRequestFactory.
      this.paymentAnalyticsRequestFactoryProvider = PaymentAnalyticsRequestFactoryFactory.create(contextProvider, navigationCallbackProvider, productUsageProvider);
      // The logging level comes from NativeLinkModule through EnableLoggingFactory, independent of
      // the builder's enableLogging. The same provider also feeds StripePaymentLauncherFactory.
      this.loggerLevelProvider = dagger.internal.DoubleCheck.provider(EnableLoggingFactory.create());
      this.loggerProvider = dagger.internal.DoubleCheck.provider(LoggerFactory.create(loggerLevelProvider));
      this.analyticsRequestExecutorProvider = DefaultAnalyticsRequestExecutorFactory.create(loggerProvider, ioContextProvider);
      // Unscoped, so LinkApiRepositoryFactory and the intent confirmation interceptor receive a
      // new StripeApiRepository whenever they resolve it.
      this.stripeApiRepositoryProvider = StripeApiRepositoryFactory.create(contextProvider, navigationCallbackProvider, ioContextProvider, productUsageProvider, paymentAnalyticsRequestFactoryProvider, analyticsRequestExecutorProvider, loggerProvider);
      // The consumers API service is cached per component and passed to the Link repository.
      this.consumerSessionProvider = dagger.internal.DoubleCheck.provider(ConsumersApiServiceModuleFactory.create(loggerProvider, ioContextProvider));
      this.uuidProvider = dagger.internal.DoubleCheck.provider(LocaleFactory.getInstance());
      this.errorReporterFactory = RealErrorReporterFactory.create(analyticsRequestExecutorProvider, paymentAnalyticsRequestFactoryProvider);
      // errorReporterFactory serves only as DoubleCheck's input. Every consumer uses
      // errorReporterProvider, so a single reporter serves the whole component.
      this.errorReporterProvider = dagger.internal.DoubleCheck.provider(errorReporterFactory);
      this.linkRepositoryFactory = LinkApiRepositoryFactory.create(applicationProvider, navigationCallbackProvider, resultCallbackProvider, stripeApiRepositoryProvider, consumerSessionProvider, ioContextProvider, uuidProvider, errorReporterProvider);
      // Scoped, so all account operations go through one repository instance.
      this.linkAccountRepositoryProvider = dagger.internal.DoubleCheck.provider(linkRepositoryFactory);
      this.analyticsTrackerProvider = dagger.internal.DoubleCheck.provider(DurationProviderFactory.getInstance());
      this.linkEventsReporterFactory = LinkEventsReporterFactory.create(analyticsRequestExecutorProvider, paymentAnalyticsRequestFactoryProvider, errorReporterProvider, ioContextProvider, loggerProvider, analyticsTrackerProvider);
      // One events reporter per component. It is returned by getLinkAnalytics and given to the
      // account manager.
      this.linkAnalyticsProvider = dagger.internal.DoubleCheck.provider(linkEventsReporterFactory);
      // Left unscoped here. The checkout pass wraps it for the shared manager, which
      // LinkPassthroughConfirmationFactory also receives.
      this.linkAccountManagerFactory = LinkAccountManagerFactory.create(linkAccountHolderProvider, configurationProvider, linkAccountRepositoryProvider, linkAnalyticsProvider, errorReporterProvider);
    }

    public final PaymentAnalyticsRequestFactory createPaymentAnalyticsRequestFactory() {
      // Builds a new factory on each call from the stored context and onDismissCallback, plus the
      // scoped product-usage set. Only createStripeApiRepository uses it.
      return new PaymentAnalyticsRequestFactory(context, onDismissCallback, (Set) productUsageProvider.get());
    }

    public final StripeApiRepository createStripeApiRepository() {
      // Takes the same kinds of arguments as stripeApiRepositoryProvider but builds the repository
      // directly from fields and fresh helpers, so getWebLinkContract gets a repository of its own
      // on each call.
      return new StripeApiRepository(context, onDismissCallback, (kotlin.coroutines.CoroutineContext) ioContextProvider.get(), (Set) productUsageProvider.get(), createPaymentAnalyticsRequestFactory(), createAnalyticsRequestExecutor(), (Logger) loggerProvider.get());
    }

    @SuppressWarnings("unchecked")
    public final void initializeCheckoutBindings(LinkConfiguration configurationParam,
        kotlin.jvm.functions.Function0 onDismissCallbackParam, kotlin.jvm.functions.Function0 onCompleteCallbackParam,
        String publishableKeyParam, Context contextParam, SavedStateHandle savedStateHandleParam,
        Integer requestCodeParam, Application applicationParam, Boolean enableLoggingParam,
        LinkLaunchMode launchModeParam, LinkAccountUpdate.Value accountUpdateParam) {
      // Every consumer in the checkout and view passes resolves this provider, so they all receive
      // the same manager. linkAccountManagerFactory has no other use.
      this.linkAccountManagerProvider = dagger.internal.DoubleCheck.provider(linkAccountManagerFactory);
      this.defaultLinkConfirmationHandlerFactory = DefaultLinkConfirmationHandlerFactory.create(configurationProvider, loggerProvider);
      // The confirmation-handler factory is cached once per component and returned by
      // getLinkConfirmationHandlerFactory.
      this.linkConfirmationProvider = dagger.internal.DoubleCheck.provider(LinkConfirmationHandlerFactoryProvider.create(defaultLinkConfirmationHandlerFactory));
      this.cardAccountRangeFactory = CardAccountRangeRepositoryFactoryFactory.create(contextProvider, productUsageProvider, analyticsRequestExecutorProvider);
      this.cardAccountRangeProvider = dagger.internal.DoubleCheck.provider(cardAccountRangeFactory);
      this.linkGateFactory = DefaultLinkGateFactory.create(configurationProvider);
      this.linkGateProvider = dagger.internal.DoubleCheck.provider(linkGateFactory);
      // One integrity request manager per component, shared by LinkAttestation and the attestation
      // check.
      this.integrityRequestManagerProvider = dagger.internal.DoubleCheck.provider(IntegrityStandardRequestManagerFactory.create(applicationProvider));
      // This String comes from ApplicationIdFactory applied to the Application, not from the
      // builder. The builder's publishable key is held by publishableKeyProvider2.
      this.publishableKeyProvider = ApplicationIdFactory.create(applicationProvider);
      // An unscoped factory for LinkAttestation. The next line caches it, and only the cached
      // provider is handed on.
      this.linkAccountController = LinkAttestationFactory.create(linkGateProvider, linkAccountManagerProvider, integrityRequestManagerProvider, errorReporterProvider, publishableKeyProvider);
      this.linkAccountControllerProvider = dagger.internal.DoubleCheck.provider(linkAccountController);
      this.componentSelfProvider = dagger.internal.InstanceFactory.create(componentInstance);
      // Receives the shared account manager. It is unscoped, so each resolution of the registry
      // set builds a new definition.
      this.linkConfirmationDefinition = LinkPassthroughConfirmationFactory.create(linkAccountManagerProvider);
      // The builder's publishable key, which feeds IntentCreationCallbackFactory and
      // AnalyticEventCallbackFactory.
      this.publishableKeyProvider2 = dagger.internal.InstanceFactory.create(publishableKeyParam);
      this.intentConfirmationFactory = IntentCreationCallbackFactory.create(publishableKeyProvider2);
      this.allowsManualConfirmationProvider = dagger.internal.DoubleCheck.provider(AllowsManualConfirmationFactory.getInstance());
      this.intentConfirmationInterceptor = IntentConfirmationInterceptorFactory.create(stripeApiRepositoryProvider, errorReporterProvider, intentConfirmationFactory, allowsManualConfirmationProvider, navigationCallbackProvider, resultCallbackProvider);
      this.paymentLauncherFactory = StripePaymentLauncherFactory.create(loggerLevelProvider, productUsageProvider);
      this.paymentLauncherProvider = StripePaymentLauncherAssistedFactoryImpl.create(paymentLauncherFactory);
      // createNullable accepts the null that an unset requestCode leaves, which
      // InstanceFactory.create would reject.
      this.requestCodeProvider = dagger.internal.InstanceFactory.createNullable(requestCodeParam);
      this.stripeContextProvider = dagger.internal.DoubleCheck.provider(PaymentConfigurationFactory.create(contextProvider));
      this.confirmationHandler = IntentConfirmationDefinitionFactory.create(intentConfirmationInterceptor, paymentLauncherProvider, requestCodeProvider, stripeContextProvider);
      this.linkConfirmationDefinition2 = LinkConfirmationDefinitionFactory.create(linkAccountManagerProvider);
      // builder(3, 0) sizes the set for three individual providers and no collection providers.
      // Each get resolves all three, so the registry receives a new set of definitions on every
      // resolution.
      this.confirmationRegistry = dagger.internal.SetFactory.builder(3, 0).addProvider(linkConfirmationDefinition).addProvider(confirmationHandler).addProvider(linkConfirmationDefinition2).build();
      // Unscoped. It is resolved only through confirmationCoordinator in the view pass.
      this.confirmationComponent = ConfirmationRegistryFactory.create(confirmationRegistry);
    }

    @SuppressWarnings("unchecked")
    public final void initializeViewBindings(LinkConfiguration configurationParam,
        kotlin.jvm.functions.Function0 onDismissCallbackParam, kotlin.jvm.functions.Function0 onCompleteCallbackParam,
        String publishableKeyParam, Context contextParam, SavedStateHandle savedStateHandleParam,
        Integer requestCodeParam, Application applicationParam, Boolean enableLoggingParam,
        LinkLaunchMode launchModeParam, LinkAccountUpdate.Value accountUpdateParam) {
      // Built when the scoped view model is first created, since the view model factory is its
      // only consumer here.
      this.confirmationCoordinator = DefaultConfirmationHandlerFactory.create(confirmationComponent, savedStateHandleProvider, errorReporterProvider, ioContextProvider);
      this.eventReporterModeProvider = dagger.internal.DoubleCheck.provider(EventReporterModeFactory.getInstance());
      this.analyticsRequestV2ExecutorProvider = AnalyticsRequestV2ExecutorFactory.create(contextProvider, ioContextProvider, loggerProvider);
      this.analyticEventCallbackFactory = AnalyticEventCallbackFactory.create(publishableKeyProvider2);
      this.utilsFactory = ContextUtilsFactory.create(contextProvider);
      // UiCoreModuleFactory.create() is passed inline rather than through a stored field. The
      // result is cached on the next line and returned by getEventReporter.
      this.defaultEventReporterFactory = DefaultEventReporterFactory.create(contextProvider, eventReporterModeProvider, analyticsRequestExecutorProvider, analyticsRequestV2ExecutorProvider, paymentAnalyticsRequestFactoryProvider, analyticsTrackerProvider, analyticEventCallbackFactory, ioContextProvider, UiCoreModuleFactory.create(), utilsFactory);
      this.eventReporterProvider = dagger.internal.DoubleCheck.provider(defaultEventReporterFactory);
      // The attestation check shares the component's gate, LinkAttestation, integrity manager,
      // account manager, configuration, error reporter and IO context.
      this.linkAttestationCheckFactory = LinkAttestationCheckFactory.create(linkGateProvider, linkAccountControllerProvider, integrityRequestManagerProvider, linkAccountManagerProvider, configurationProvider, errorReporterProvider, ioContextProvider);
      this.attestationHandler = dagger.internal.DoubleCheck.provider(linkAttestationCheckFactory);
      this.navigationManagerProvider = dagger.internal.DoubleCheck.provider(NavigationManagerFactory.create());
      // Holds the same launch mode that getLaunchMode returns from its field.
      this.launchModeProvider = dagger.internal.InstanceFactory.create(launchModeParam);
      this.enableLoggingProvider = dagger.internal.InstanceFactory.create(enableLoggingParam);
      // The view model gets componentSelfProvider, which yields this component, alongside the
      // shared account manager, holder, attestation check and navigation manager. DoubleCheck
      // keeps it to one instance per component.
      this.linkActivityViewModelProvider = dagger.internal.DoubleCheck.provider(LinkActivityViewModelFactory.create(componentSelfProvider, confirmationCoordinator, linkAccountManagerProvider, linkAccountHolderProvider, eventReporterProvider, configurationProvider, attestationHandler, linkConfirmationProvider, navigationManagerProvider, savedStateHandleProvider, launchModeProvider, enableLoggingProvider));
      // A single LinkSessionHolder per component, returned by getLinkSessionHolder.
      this.linkActivityHelper = dagger.internal.DoubleCheck.provider(LinkSessionHolderFactory.create());
    }
  }
}
