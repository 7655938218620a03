/*
 * Builds and wires the object graph behind the flow controller with Dagger providers. create
 * returns a Builder that collects the application, the callback identifier, the
 * flowControllerViewModel and an optional status bar color. Its build checks the three required
 * inputs and constructs FlowControllerComponentImpl, whose constructor assigns every provider
 * field in four ordered initialize steps. The component then hands out the confirmation handler,
 * Link verification, link handler, wallet buttons content and error reporters. Its e() opens a
 * FlowControllerSubcomponentBuilder whose subcomponent adds the lifecycle owner, activity result
 * hooks and callbacks and yields the DefaultFlowController, while Link and Link analytics child
 * components are built on demand and read the parent's provider fields directly.
 */
package com.stripe.android.paymentsheet.flowcontroller;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.stripe.android.core.Logger;
import com.stripe.android.core.injection.CoreCommonModule;
import com.stripe.android.core.injection.CoroutineContextModule;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.googlepaylauncher.injection.GooglePayLauncherModule;
import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.u0;
import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;
import com.stripe.android.payments.core.analytics.ErrorReporter;
import com.stripe.android.payments.core.analytics.RealErrorReporter;
import com.stripe.android.paymentsheet.injection.d0;
import com.stripe.android.paymentsheet.injection.e0;
import com.stripe.android.paymentsheet.injection.g0;
import com.stripe.android.paymentsheet.ui.WalletButtonsContent;
import com.stripe.android.paymentsheet.y0;
import com.stripe.android.ui.core.elements.k1;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetFactory;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

/**
 * Abstract and never constructed in the shown code; it serves as the holder for the static create
 * entry point and for the nested component, child component and builder classes.
 */
public abstract class DaggerFlowControllerComponent {
  /**
   * Each call returns a fresh Builder, so two components built from separate create calls never
   * share memoized instances.
   */
  public static z.a create() {
    return new Builder();
  }

  /**
   * The one-letter setters return this so calls can chain. The fields are public and can also be
   * assigned directly, and build reads whatever they hold at the moment it runs.
   */
  public static final class Builder implements z.a {
    /**
     * This is the only optional input. c stores its argument without a null check and build does
     * not require it, so when c is never called null travels on to InstanceFactory.createNullable
     * in initialize.
     */
    public Integer statusBarColor;

    public Application application;

    public String callbackIdentifier;

    public a0 flowControllerViewModel;

    public Builder() {
    }

    @Override
    public z build() {
      // These checks throw IllegalStateException naming the missing type before any module or
      // provider is created; statusBarColor is not among them.
      Preconditions.checkBuilderRequirement(this.application, Application.class);
      Preconditions.checkBuilderRequirement(this.callbackIdentifier, String.class);
      Preconditions.checkBuilderRequirement(this.flowControllerViewModel, a0.class);
      // Each build call creates new module instances and a new FlowControllerComponentImpl.
      // Calling build twice on the same Builder therefore yields two graphs with separate memoized
      // singletons that still share the same Application, identifier string and view model object.
      return new FlowControllerComponentImpl(new GooglePayLauncherModule(), new CoroutineContextModule(), new CoreCommonModule(), new com.stripe.android.common.di.c(), new com.stripe.android.paymentsheet.injection.n(), this.statusBarColor, this.application, this.callbackIdentifier, this.flowControllerViewModel);
    }

    @Override
    public Builder a(Application application) {
      // checkNotNull throws NullPointerException right at set time, so a null argument never
      // reaches build; b and f below follow the same rule for the view model and the identifier.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder b(a0 viewModel) {
      this.flowControllerViewModel = Preconditions.checkNotNull(viewModel);
      return this;
    }

    @Override
    public Builder f(String identifier) {
      this.callbackIdentifier = Preconditions.checkNotNull(identifier);
      return this;
    }

    @Override
    public Builder c(Integer integer) {
      // Unlike the other setters this accepts null, which also clears a color set by an earlier
      // call.
      this.statusBarColor = integer;
      return this;
    }
  }

  /**
   * Holds one Provider field per binding. A provider wrapped by DoubleCheck.provider returns the
   * same instance on every get for the lifetime of this object, while an unwrapped one builds a
   * new instance on each get. The fields are public because the nested child components and the
   * subcomponent read them directly.
   */
  public static final class FlowControllerComponentImpl implements z {
    public Provider applicationProvider;

    public Provider contextProvider;

    public Provider paymentConfigurationProvider;

    public Provider publishableKeyProvider;

    public Provider workContextProvider;

    public Provider productUsageProvider;

    public Provider paymentAnalyticsRequestFactoryProvider;

    public Provider enableLoggingProvider;

    public Provider loggerProvider;

    public Provider analyticsRequestExecutorProvider;

    public Provider stripeRepositoryProvider;

    public Provider errorReporterProvider;

    public Provider callbackIdentifierProvider;

    public Provider intentCallbackProvider;

    public Provider isFlowControllerProvider;

    public Provider stripeAccountIdProvider;

    public Provider intentConfirmationInterceptorProvider;

    /**
     * Kept as the raw factory as well as wrapped in paymentLauncherFactoryProvider; only the
     * wrapped provider is passed to intentConfirmationDefinitionProvider.
     */
    public com.stripe.android.payments.paymentlauncher.m paymentLauncherFactory;

    public Provider paymentLauncherFactoryProvider;

    public Provider statusBarColorProvider;

    public Provider intentConfirmationDefinitionProvider;

    public Provider linkStoreProvider;

    public Provider linkComponentBuilderProvider;

    public Provider linkConfigurationCoordinatorProvider;

    public Provider linkAnalyticsComponentBuilderProvider;

    public Provider linkInlineSignupConfirmationDefinitionProvider;

    public Provider cvcRecollectionConfirmationDefinitionProvider;

    public Provider bacsConfirmationDefinitionProvider;

    public Provider externalPaymentMethodsHandlerProvider;

    public Provider externalPaymentMethodConfirmationDefinitionProvider;

    public Provider customPaymentMethodsHandlerProvider;

    public Provider customPaymentMethodConfirmationDefinitionProvider;

    public Provider googlePayRepositoryFactoryProvider;

    /**
     * Like paymentLauncherFactory, this raw factory is only passed on wrapped, as
     * googlePayPaymentMethodLauncherFactoryProvider, to the Google Pay confirmation definition.
     */
    public com.stripe.android.googlepaylauncher.z googlePayPaymentMethodLauncherFactory;

    public Provider googlePayPaymentMethodLauncherFactoryProvider;

    public Provider userFacingLoggerProvider;

    public Provider googlePayConfirmationDefinitionProvider;

    public Provider nativeLinkActivityContractProvider;

    public Provider webLinkActivityContractProvider;

    public Provider linkActivityContractProvider;

    public Provider linkPaymentLauncherProvider;

    public Provider flowControllerViewModelProvider;

    public Provider savedStateHandleProvider;

    public Provider linkAccountHolderProvider;

    public Provider linkConfirmationDefinitionProvider;

    public Provider confirmationDefinitionsProvider;

    public Provider confirmationRegistryProvider;

    public Provider confirmationHandlerFactoryProvider;

    public Provider confirmationHandlerProvider;

    public Provider linkHandlerProvider;

    public Provider walletButtonsContentProvider;

    public Provider viewModelScopeProvider;

    public Provider linkLauncherForVerificationProvider;

    public Provider linkVerificationProvider;

    public Provider lpmResourceRepositoryProvider;

    public Provider resourcesProvider;

    public Provider prefsRepositoryFactoryProvider;

    public Provider eventReporterModeProvider;

    public Provider analyticsEventCallbackProvider;

    public Provider durationProvider;

    public Provider analyticEventCallbackProvider;

    public Provider defaultEventReporterProvider;

    public Provider eventReporterProvider;

    public Provider linkLauncherProvider;

    public Provider sessionIdProvider;

    public Provider appIdProvider;

    public Provider elementsSessionRepositoryProvider;

    public Provider customerRepositoryProvider;

    public Provider customerLoaderProvider;

    public Provider linkStatusProvider;

    public Provider localeProvider;

    public Provider linkRepositoryProvider;

    public Provider defaultLogLinkHoldbackExperimentProvider;

    public Provider logLinkHoldbackExperimentProvider;

    public Provider cardBrandFilterProvider;

    public Provider paymentElementLoaderProvider;

    public Provider uiContextProvider;

    public Provider configurationHandlerProvider;

    /**
     * Self reference that the anonymous Link providers capture and hand to the child builders, so
     * every child reads this component's live provider fields.
     */
    public final FlowControllerComponentImpl flowControllerComponentImpl = this;

    /**
     * The four initialize steps must run in this order because each one reads provider fields
     * assigned by the ones before it. For example, initialize2 passes linkStoreProvider from
     * initialize into the Link definitions, and initialize4 passes prefsRepositoryFactoryProvider
     * from initialize3; swapping them would hand null providers to the factories.
     */
    public FlowControllerComponentImpl(GooglePayLauncherModule googlePayLauncherModule, CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule, com.stripe.android.common.di.c sessionIdModule, com.stripe.android.paymentsheet.injection.n linkHoldbackModule, Integer integer, Application application, String str, a0 a0Var) {
      initialize(googlePayLauncherModule, coroutineContextModule, coreCommonModule, sessionIdModule, linkHoldbackModule, integer, application, str, a0Var);
      initialize2(googlePayLauncherModule, coroutineContextModule, coreCommonModule, sessionIdModule, linkHoldbackModule, integer, application, str, a0Var);
      initialize3(googlePayLauncherModule, coroutineContextModule, coreCommonModule, sessionIdModule, linkHoldbackModule, integer, application, str, a0Var);
      initialize4(googlePayLauncherModule, coroutineContextModule, coreCommonModule, sessionIdModule, linkHoldbackModule, integer, application, str, a0Var);
    }

    /**
     * Builds a new executor on every call from the memoized logger and work context. Only
     * realErrorReporter uses it, while the provider graph uses analyticsRequestExecutorProvider
     * instead.
     */
    private DefaultAnalyticsRequestExecutor defaultAnalyticsRequestExecutor() {
      return new DefaultAnalyticsRequestExecutor((Logger) this.loggerProvider.get(), (CoroutineContext) this.workContextProvider.get());
    }

    public final void initialize(GooglePayLauncherModule googlePayLauncherModule, CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule, com.stripe.android.common.di.c sessionIdModule, com.stripe.android.paymentsheet.injection.n linkHoldbackModule, Integer integer, Application application, String str, a0 a0Var) {
      // InstanceFactory.create rejects null, a case the Builder's required check has already ruled
      // out; the application later also feeds appIdProvider and the Link repository factories.
      this.applicationProvider = InstanceFactory.create(application);
      // Memoized so every consumer, including the Link child components and the subcomponent,
      // receives the same Context for the life of this component.
      this.contextProvider = DoubleCheck.provider(v.a(this.applicationProvider));
      this.paymentConfigurationProvider = com.stripe.android.paymentsheet.injection.a0.a(this.contextProvider);
      this.publishableKeyProvider = com.stripe.android.paymentsheet.injection.c0.a(this.paymentConfigurationProvider);
      // A single memoized coroutine context is shared by the repositories, reporters, confirmation
      // handler factory and Link children that take workContextProvider.
      this.workContextProvider = DoubleCheck.provider(com.stripe.android.core.injection.d.a(coroutineContextModule));
      this.productUsageProvider = DoubleCheck.provider(r.a());
      // Not memoized, so each consumer's get yields its own request factory built from the shared
      // context, publishable key and product usage set.
      this.paymentAnalyticsRequestFactoryProvider = com.stripe.android.networking.f.a(this.contextProvider, this.publishableKeyProvider, this.productUsageProvider);
      this.enableLoggingProvider = DoubleCheck.provider(com.stripe.android.paymentsheet.injection.z.a());
      this.loggerProvider = DoubleCheck.provider(com.stripe.android.core.injection.b.a(coreCommonModule, this.enableLoggingProvider));
      // This local is stored in analyticsRequestExecutorProvider and passed straight to the
      // repository below, so both refer to the same provider object.
      com.stripe.android.core.networking.f analyticsRequestExecutorFactory = com.stripe.android.core.networking.f.a(this.loggerProvider, this.workContextProvider);
      this.analyticsRequestExecutorProvider = analyticsRequestExecutorFactory;
      this.stripeRepositoryProvider = u0.a(this.contextProvider, this.publishableKeyProvider, this.workContextProvider, this.productUsageProvider, this.paymentAnalyticsRequestFactoryProvider, analyticsRequestExecutorFactory, this.loggerProvider);
      this.errorReporterProvider = com.stripe.android.payments.core.analytics.i.a(this.analyticsRequestExecutorProvider, this.paymentAnalyticsRequestFactoryProvider);
      // The identifier string feeds the intent callback, the external and custom payment method
      // handlers, the native Link contract, both Link launchers, the Link payment launcher, the
      // analytic event callback and DefaultFlowController.
      this.callbackIdentifierProvider = InstanceFactory.create(str);
      this.intentCallbackProvider = com.stripe.android.paymentelement.confirmation.intent.j.a(this.callbackIdentifierProvider);
      this.isFlowControllerProvider = DoubleCheck.provider(o.a());
      // The same object is stored as stripeAccountIdProvider and passed to the interceptor just
      // below; LinkComponentImpl and the Link repository factory read the field later.
      d0 stripeAccountIdFactory = d0.a(this.paymentConfigurationProvider);
      this.stripeAccountIdProvider = stripeAccountIdFactory;
      this.intentConfirmationInterceptorProvider = com.stripe.android.paymentelement.confirmation.intent.b.a(this.stripeRepositoryProvider, this.errorReporterProvider, this.intentCallbackProvider, this.isFlowControllerProvider, this.publishableKeyProvider, stripeAccountIdFactory);
      this.paymentLauncherFactory = com.stripe.android.payments.paymentlauncher.m.a(this.enableLoggingProvider, this.productUsageProvider);
      this.paymentLauncherFactoryProvider = com.stripe.android.payments.paymentlauncher.l.a(this.paymentLauncherFactory);
      // createNullable is used here because the status bar color is optional and may be null,
      // whereas InstanceFactory.create would reject null.
      Factory statusBarColorFactory = InstanceFactory.createNullable(integer);
      this.statusBarColorProvider = statusBarColorFactory;
      this.intentConfirmationDefinitionProvider = com.stripe.android.paymentelement.confirmation.intent.k.a(this.intentConfirmationInterceptorProvider, this.paymentLauncherFactoryProvider, statusBarColorFactory, this.paymentConfigurationProvider);
      // One memoized Link store serves the inline signup and Link confirmation definitions, the
      // Link payment launcher, both Link launchers and the payment element loader.
      this.linkStoreProvider = DoubleCheck.provider(com.stripe.android.link.account.i.a(this.contextProvider));
      // Creates a new LinkComponentBuilder on each get rather than memoizing one. Because
      // construction is deferred until get, the LinkComponentImpl it leads to can read fields such
      // as durationProvider and linkAccountHolderProvider that are assigned later in initialize2
      // and initialize3, provided no get happens before this constructor returns.
      this.linkComponentBuilderProvider = new Provider() {
        @Override
        public com.stripe.android.link.injection.f.a get() {
          return new LinkComponentBuilder(FlowControllerComponentImpl.this.flowControllerComponentImpl);
        }
      };
      // Memoized, so the inline signup definition, the link handler, Link verification, the link
      // status provider and the holdback experiment all share one coordinator per component.
      this.linkConfigurationCoordinatorProvider = DoubleCheck.provider(com.stripe.android.link.x.a(this.linkComponentBuilderProvider));
      // Each get creates a new LinkAnalyticsComponentBuilder, and every component it builds keeps
      // its own memoized events reporter and analytics helper. Its consumers are the inline signup
      // definition, the Link payment launcher and both Link launchers.
      this.linkAnalyticsComponentBuilderProvider = new Provider() {
        @Override
        public com.stripe.android.link.injection.e.a get() {
          return new LinkAnalyticsComponentBuilder(FlowControllerComponentImpl.this.flowControllerComponentImpl);
        }
      };
    }

    public final void initialize2(GooglePayLauncherModule googlePayLauncherModule, CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule, com.stripe.android.common.di.c sessionIdModule, com.stripe.android.paymentsheet.injection.n linkHoldbackModule, Integer integer, Application application, String str, a0 a0Var) {
      this.linkInlineSignupConfirmationDefinitionProvider = com.stripe.android.paymentelement.confirmation.linkinline.b.a(this.linkStoreProvider, this.linkConfigurationCoordinatorProvider, this.linkAnalyticsComponentBuilderProvider);
      // The definition is built from two argument-free factories and is unscoped, so each get of
      // the definitions set produces a fresh one.
      this.cvcRecollectionConfirmationDefinitionProvider = com.stripe.android.paymentelement.confirmation.cvc.c.a(com.stripe.android.paymentelement.confirmation.cvc.e.a(), com.stripe.android.paymentelement.confirmation.cvc.f.a());
      this.bacsConfirmationDefinitionProvider = com.stripe.android.paymentelement.confirmation.bacs.b.a(com.stripe.android.paymentelement.confirmation.bacs.d.a());
      // The handler provider is held both in a field and in this local, which is passed to the
      // external payment method definition together with the same identifier provider.
      com.stripe.android.paymentelement.confirmation.epms.d externalPaymentMethodsHandler = com.stripe.android.paymentelement.confirmation.epms.d.a(this.callbackIdentifierProvider);
      this.externalPaymentMethodsHandlerProvider = externalPaymentMethodsHandler;
      this.externalPaymentMethodConfirmationDefinitionProvider = com.stripe.android.paymentelement.confirmation.epms.b.a(this.callbackIdentifierProvider, externalPaymentMethodsHandler, this.errorReporterProvider);
      com.stripe.android.paymentelement.confirmation.cpms.d customPaymentMethodsHandler = com.stripe.android.paymentelement.confirmation.cpms.d.a(this.callbackIdentifierProvider);
      this.customPaymentMethodsHandlerProvider = customPaymentMethodsHandler;
      this.customPaymentMethodConfirmationDefinitionProvider = com.stripe.android.paymentelement.confirmation.cpms.b.a(this.callbackIdentifierProvider, customPaymentMethodsHandler, this.errorReporterProvider);
      // Built from the module instance passed into the constructor; the payment element loader in
      // initialize4 reuses this same provider.
      com.stripe.android.googlepaylauncher.injection.d googlePayRepositoryFactory = com.stripe.android.googlepaylauncher.injection.d.a(googlePayLauncherModule, this.contextProvider, this.loggerProvider, this.errorReporterProvider);
      this.googlePayRepositoryFactoryProvider = googlePayRepositoryFactory;
      this.googlePayPaymentMethodLauncherFactory = com.stripe.android.googlepaylauncher.z.a(this.contextProvider, googlePayRepositoryFactory, this.paymentAnalyticsRequestFactoryProvider, this.analyticsRequestExecutorProvider);
      this.googlePayPaymentMethodLauncherFactoryProvider = com.stripe.android.googlepaylauncher.injection.e.a(this.googlePayPaymentMethodLauncherFactory);
      // The same user-facing logger provider also reaches the event reporter in initialize3 and
      // the payment element loader in initialize4.
      com.stripe.android.core.utils.b userFacingLogger = com.stripe.android.core.utils.b.a(this.contextProvider);
      this.userFacingLoggerProvider = userFacingLogger;
      this.googlePayConfirmationDefinitionProvider = com.stripe.android.paymentelement.confirmation.gpay.c.a(this.googlePayPaymentMethodLauncherFactoryProvider, userFacingLogger);
      this.nativeLinkActivityContractProvider = com.stripe.android.link.t.a(this.callbackIdentifierProvider);
      com.stripe.android.link.b0 webLinkActivityContract = com.stripe.android.link.b0.a(this.stripeRepositoryProvider, this.errorReporterProvider);
      this.webLinkActivityContractProvider = webLinkActivityContract;
      // Combines the native and web Link activity contract providers with the gate factory. The
      // result is unscoped and is shared as a provider by the Link payment launcher and both Link
      // launchers.
      com.stripe.android.link.e linkActivityContract = com.stripe.android.link.e.a(this.nativeLinkActivityContractProvider, webLinkActivityContract, com.stripe.android.link.gate.c.a());
      this.linkActivityContractProvider = linkActivityContract;
      this.linkPaymentLauncherProvider = DoubleCheck.provider(com.stripe.android.link.n.a(this.linkAnalyticsComponentBuilderProvider, this.callbackIdentifierProvider, linkActivityContract, this.linkStoreProvider));
      // The view model instance provider is the root for the saved state handle, wallet buttons
      // content, view model scope, confirmation handler, configuration handler and
      // DefaultFlowController bindings.
      this.flowControllerViewModelProvider = InstanceFactory.create(a0Var);
      // Memoized so that the link account holder, the confirmation handler factory and Link
      // verification all see one saved state handle.
      this.savedStateHandleProvider = DoubleCheck.provider(x.a(this.flowControllerViewModelProvider));
      // Memoized account holder shared by the Link confirmation definition, every
      // LinkComponentImpl account manager and DefaultFlowController, so they observe the same Link
      // account state.
      this.linkAccountHolderProvider = DoubleCheck.provider(g0.a(this.savedStateHandleProvider));
      this.linkConfirmationDefinitionProvider = com.stripe.android.paymentelement.confirmation.link.b.a(this.linkPaymentLauncherProvider, this.linkStoreProvider, this.linkAccountHolderProvider);
      // All confirmation definitions the confirmation handler can dispatch to
      this.confirmationDefinitionsProvider = SetFactory.builder(8, 0).addProvider(this.intentConfirmationDefinitionProvider).addProvider(this.linkInlineSignupConfirmationDefinitionProvider).addProvider(this.cvcRecollectionConfirmationDefinitionProvider).addProvider(this.bacsConfirmationDefinitionProvider).addProvider(this.externalPaymentMethodConfirmationDefinitionProvider).addProvider(this.customPaymentMethodConfirmationDefinitionProvider).addProvider(this.googlePayConfirmationDefinitionProvider).addProvider(this.linkConfirmationDefinitionProvider).build();
      // The set built just above is sized for the eight individual addProvider calls and no
      // collection providers. Because the definitions set and this registry are unscoped, each get
      // builds them anew from the eight definition providers.
      this.confirmationRegistryProvider = com.stripe.android.paymentelement.confirmation.injection.b.a(this.confirmationDefinitionsProvider);
      this.confirmationHandlerFactoryProvider = com.stripe.android.paymentelement.confirmation.c.a(this.confirmationRegistryProvider, this.savedStateHandleProvider, this.errorReporterProvider, this.workContextProvider);
      // Memoizing here gives one confirmation handler per component. c() returns it and
      // DefaultFlowController receives it, so every subcomponent built from this component shares
      // it.
      this.confirmationHandlerProvider = DoubleCheck.provider(w.a(this.confirmationHandlerFactoryProvider, this.flowControllerViewModelProvider));
      // This memoized link handler is returned by d() and is also injected into
      // DefaultFlowController.
      this.linkHandlerProvider = DoubleCheck.provider(com.stripe.android.paymentsheet.b0.a(this.linkConfigurationCoordinatorProvider));
    }

    public final void initialize3(GooglePayLauncherModule googlePayLauncherModule, CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule, com.stripe.android.common.di.c sessionIdModule, com.stripe.android.paymentsheet.injection.n linkHoldbackModule, Integer integer, Application application, String str, a0 a0Var) {
      // This is the memoized instance returned by getWalletButtonsContent.
      this.walletButtonsContentProvider = DoubleCheck.provider(y.a(this.flowControllerViewModelProvider));
      this.viewModelScopeProvider = DoubleCheck.provider(t.a(this.flowControllerViewModelProvider));
      // This launcher and linkLauncherProvider in the same step are built from the same four
      // inputs but by different factories, and both are memoized separately. Link verification
      // uses this one, while DefaultFlowController receives both.
      this.linkLauncherForVerificationProvider = DoubleCheck.provider(u.a(this.linkAnalyticsComponentBuilderProvider, this.linkActivityContractProvider, this.callbackIdentifierProvider, this.linkStoreProvider));
      // The first get also triggers creation of the view model scope and the verification
      // launcher, and the verification object is then kept for the component's lifetime.
      this.linkVerificationProvider = DoubleCheck.provider(com.stripe.android.link.verification.o.a(this.viewModelScopeProvider, this.linkConfigurationCoordinatorProvider, this.linkLauncherForVerificationProvider, this.loggerProvider, this.savedStateHandleProvider));
      this.lpmResourceRepositoryProvider = DoubleCheck.provider(com.stripe.android.ui.core.forms.resources.injection.a.a(this.contextProvider));
      this.resourcesProvider = DoubleCheck.provider(s.a(this.contextProvider));
      this.prefsRepositoryFactoryProvider = DoubleCheck.provider(com.stripe.android.paymentsheet.injection.b0.a(this.contextProvider, this.workContextProvider));
      this.eventReporterModeProvider = DoubleCheck.provider(p.a());
      this.analyticsEventCallbackProvider = com.stripe.android.payments.core.injection.d0.a(this.contextProvider, this.workContextProvider, this.loggerProvider);
      this.durationProvider = DoubleCheck.provider(com.stripe.android.paymentsheet.injection.y.a());
      e0 analyticEventCallbackFactory = e0.a(this.callbackIdentifierProvider);
      this.analyticEventCallbackProvider = analyticEventCallbackFactory;
      // Left unscoped here and memoized on the next line. Only eventReporterProvider wraps it in
      // the shown code, so a direct get on this provider would create a second reporter.
      this.defaultEventReporterProvider = com.stripe.android.paymentsheet.analytics.b.a(this.contextProvider, this.eventReporterModeProvider, this.analyticsRequestExecutorProvider, this.analyticsEventCallbackProvider, this.paymentAnalyticsRequestFactoryProvider, this.durationProvider, analyticEventCallbackFactory, this.workContextProvider, com.stripe.android.ui.core.di.a.a(), this.userFacingLoggerProvider);
      // The holdback experiment, payment element loader, configuration handler and
      // DefaultFlowController all receive this one shared event reporter.
      this.eventReporterProvider = DoubleCheck.provider(this.defaultEventReporterProvider);
      this.linkLauncherProvider = DoubleCheck.provider(q.a(this.linkAnalyticsComponentBuilderProvider, this.linkActivityContractProvider, this.callbackIdentifierProvider, this.linkStoreProvider));
      // The session id comes from the module instance created in Builder.build, so it is fixed per
      // component.
      this.sessionIdProvider = com.stripe.android.common.di.d.a(sessionIdModule);
      com.stripe.android.common.di.b appIdFactory = com.stripe.android.common.di.b.a(this.applicationProvider);
      this.appIdProvider = appIdFactory;
      this.elementsSessionRepositoryProvider = com.stripe.android.paymentsheet.repositories.d.a(this.stripeRepositoryProvider, this.paymentConfigurationProvider, this.workContextProvider, this.sessionIdProvider, appIdFactory);
      // Memoized, so the customer loader and the payment element loader work against one customer
      // repository.
      this.customerRepositoryProvider = DoubleCheck.provider(com.stripe.android.paymentsheet.repositories.a.a(this.stripeRepositoryProvider, this.paymentConfigurationProvider, this.loggerProvider, this.errorReporterProvider, this.workContextProvider, this.productUsageProvider));
      this.customerLoaderProvider = com.stripe.android.paymentsheet.state.d.a(this.customerRepositoryProvider);
      this.linkStatusProvider = com.stripe.android.paymentsheet.state.b.a(this.linkConfigurationCoordinatorProvider);
      // The memoized locale is also read by each LinkComponentImpl when it builds its Link API
      // repository.
      this.localeProvider = DoubleCheck.provider(com.stripe.android.core.injection.a.a(coreCommonModule));
      // The holdback module's Link repository feeds only the holdback experiment, whereas
      // LinkComponentImpl builds its own separate Link repository.
      com.stripe.android.paymentsheet.injection.o linkRepositoryFactory = com.stripe.android.paymentsheet.injection.o.a(linkHoldbackModule, this.applicationProvider, this.publishableKeyProvider, this.stripeAccountIdProvider, this.stripeRepositoryProvider, this.workContextProvider, this.loggerProvider, this.localeProvider, this.errorReporterProvider);
      this.linkRepositoryProvider = linkRepositoryFactory;
      this.defaultLogLinkHoldbackExperimentProvider = com.stripe.android.common.analytics.experiment.a.a(this.eventReporterProvider, linkRepositoryFactory, this.workContextProvider, this.customerLoaderProvider, this.linkConfigurationCoordinatorProvider, this.eventReporterModeProvider, this.loggerProvider);
      // The experiment logger provider is routed through the holdback module, which receives the
      // default implementation as its input.
      this.logLinkHoldbackExperimentProvider = com.stripe.android.paymentsheet.injection.p.a(linkHoldbackModule, this.defaultLogLinkHoldbackExperimentProvider);
      this.cardBrandFilterProvider = k1.a(this.errorReporterProvider);
    }

    public final void initialize4(GooglePayLauncherModule googlePayLauncherModule, CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule, com.stripe.android.common.di.c sessionIdModule, com.stripe.android.paymentsheet.injection.n linkHoldbackModule, Integer integer, Application application, String str, a0 a0Var) {
      // Memoized loader assembled from the repositories, reporters, Link state and filters set up
      // in the earlier steps. In the shown code its only consumer is the configuration handler.
      this.paymentElementLoaderProvider = DoubleCheck.provider(com.stripe.android.paymentsheet.state.c.a(this.prefsRepositoryFactoryProvider, this.googlePayRepositoryFactoryProvider, this.elementsSessionRepositoryProvider, this.customerRepositoryProvider, com.stripe.android.lpmfoundations.luxe.c.a(), this.loggerProvider, this.eventReporterProvider, this.errorReporterProvider, this.workContextProvider, this.customerLoaderProvider, this.linkStatusProvider, this.logLinkHoldbackExperimentProvider, this.linkStoreProvider, com.stripe.android.link.gate.c.a(), this.cardBrandFilterProvider, this.userFacingLoggerProvider, com.stripe.android.paymentelement.confirmation.cvc.e.a()));
      // The UI context is a second memoized context from the same module, kept apart from
      // workContextProvider.
      this.uiContextProvider = DoubleCheck.provider(com.stripe.android.core.injection.c.a(coroutineContextModule));
      // Memoized configuration handler combining the loader, UI context, event reporter and view
      // model; DefaultFlowController receives it.
      this.configurationHandlerProvider = DoubleCheck.provider(l.a(this.paymentElementLoaderProvider, this.uiContextProvider, this.eventReporterProvider, this.flowControllerViewModelProvider, j.a()));
    }

    /**
     * Builds a new function on each call from paymentConfigurationProvider; only
     * paymentAnalyticsRequestFactory uses it.
     */
    public final Function0 publishableKeyFunction() {
      return com.stripe.android.paymentsheet.injection.c0.c(this.paymentConfigurationProvider);
    }

    /**
     * Each call creates a new request factory that is distinct from the ones produced by
     * paymentAnalyticsRequestFactoryProvider, although it uses the same memoized context and
     * product usage set.
     */
    public final PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory() {
      return new PaymentAnalyticsRequestFactory((Context) this.contextProvider.get(), publishableKeyFunction(), (Set) this.productUsageProvider.get());
    }

    /**
     * Assembled on every call from a fresh executor and a fresh request factory rather than
     * through errorReporterProvider.
     */
    public final RealErrorReporter realErrorReporter() {
      return new RealErrorReporter(defaultAnalyticsRequestExecutor(), paymentAnalyticsRequestFactory());
    }

    @Override
    public ErrorReporter a() {
      // Each call returns a new reporter object, so callers must not rely on identity with the
      // reporters injected elsewhere in the graph.
      return realErrorReporter();
    }

    @Override
    public com.stripe.android.link.verification.l b() {
      return (com.stripe.android.link.verification.l) this.linkVerificationProvider.get();
    }

    @Override
    public ConfirmationHandler c() {
      // Repeated calls return the same memoized handler that DefaultFlowController also holds.
      return (ConfirmationHandler) this.confirmationHandlerProvider.get();
    }

    @Override
    public com.stripe.android.paymentsheet.a0 d() {
      return (com.stripe.android.paymentsheet.a0) this.linkHandlerProvider.get();
    }

    @Override
    public k.a e() {
      // Each call returns a new subcomponent builder. Every subcomponent it builds has its own
      // memoized DefaultFlowController but shares all of this component's memoized instances.
      return new FlowControllerSubcomponentBuilder(this.flowControllerComponentImpl);
    }

    @Override
    public WalletButtonsContent getWalletButtonsContent() {
      return (WalletButtonsContent) this.walletButtonsContentProvider.get();
    }
  }

  /**
   * A new instance is created on each LinkAnalyticsComponentBuilder.build. It reads the parent's
   * provider fields during construction, which relies on all four parent initialize steps having
   * finished.
   */
  public static final class LinkAnalyticsComponentImpl implements com.stripe.android.link.injection.e {
    public Provider defaultLinkEventsReporterProvider;

    public Provider linkEventsReporterProvider;

    public Provider defaultLinkAnalyticsHelperProvider;

    public Provider linkAnalyticsHelperProvider;

    public final LinkAnalyticsComponentImpl linkAnalyticsComponentImpl = this;

    public final FlowControllerComponentImpl flowControllerComponentImpl;

    public LinkAnalyticsComponentImpl(FlowControllerComponentImpl flowControllerComponentImpl) {
      this.flowControllerComponentImpl = flowControllerComponentImpl;
      initialize();
    }

    private void initialize() {
      // Built from the parent's shared executor, request factory, error reporter, context, logger
      // and duration providers; the next line memoizes it within this child only.
      this.defaultLinkEventsReporterProvider = com.stripe.android.link.analytics.d.a(this.flowControllerComponentImpl.analyticsRequestExecutorProvider, this.flowControllerComponentImpl.paymentAnalyticsRequestFactoryProvider, this.flowControllerComponentImpl.errorReporterProvider, this.flowControllerComponentImpl.workContextProvider, this.flowControllerComponentImpl.loggerProvider, this.flowControllerComponentImpl.durationProvider);
      this.linkEventsReporterProvider = DoubleCheck.provider(this.defaultLinkEventsReporterProvider);
      this.defaultLinkAnalyticsHelperProvider = com.stripe.android.link.analytics.b.a(this.linkEventsReporterProvider);
      // The helper is memoized per child, so two analytics components built from the parent hold
      // different helpers.
      this.linkAnalyticsHelperProvider = DoubleCheck.provider(this.defaultLinkAnalyticsHelperProvider);
    }

    @Override
    public com.stripe.android.link.analytics.e a() {
      // Repeated calls on this child return its one memoized analytics helper.
      return (com.stripe.android.link.analytics.e) this.linkAnalyticsHelperProvider.get();
    }
  }

  /**
   * Holds one LinkConfiguration for its lifetime and builds memoized Link repository, events
   * reporter, account manager, gate, auth and attestation check per instance. It also shares the
   * parent's link account holder and Link store.
   */
  public static final class LinkComponentImpl extends com.stripe.android.link.injection.f {
    public Provider configurationProvider;

    public Provider consumersApiServiceProvider;

    public Provider linkApiRepositoryProvider;

    public Provider linkRepositoryProvider;

    public Provider defaultLinkEventsReporterProvider;

    public Provider linkEventsReporterProvider;

    public Provider defaultLinkAccountManagerProvider;

    public Provider linkAccountManagerProvider;

    public Provider defaultLinkGateProvider;

    public Provider linkGateProvider;

    public Provider integrityRequestManagerProvider;

    public Provider appIdProvider;

    public Provider defaultLinkAuthProvider;

    public Provider linkAuthProvider;

    public Provider defaultLinkAttestationCheckProvider;

    public Provider linkAttestationCheckProvider;

    public com.stripe.android.link.ui.inline.h inlineSignupViewModelFactory;

    public Provider inlineSignupViewModelFactoryProvider;

    public final LinkComponentImpl linkComponentImpl = this;

    public final FlowControllerComponentImpl flowControllerComponentImpl;

    public final LinkConfiguration configuration;

    public LinkComponentImpl(FlowControllerComponentImpl flowControllerComponentImpl, LinkConfiguration configuration) {
      this.flowControllerComponentImpl = flowControllerComponentImpl;
      this.configuration = configuration;
      initialize(configuration);
    }

    private void initialize(LinkConfiguration linkConfiguration) {
      // InstanceFactory.create rejects null, a case LinkComponentBuilder already rules out through
      // its setter and build checks.
      this.configurationProvider = InstanceFactory.create(linkConfiguration);
      this.consumersApiServiceProvider = DoubleCheck.provider(com.stripe.android.link.injection.j.a(this.flowControllerComponentImpl.loggerProvider, this.flowControllerComponentImpl.workContextProvider));
      this.linkApiRepositoryProvider = com.stripe.android.link.repositories.a.a(this.flowControllerComponentImpl.applicationProvider, this.flowControllerComponentImpl.publishableKeyProvider, this.flowControllerComponentImpl.stripeAccountIdProvider, this.flowControllerComponentImpl.stripeRepositoryProvider, this.consumersApiServiceProvider, this.flowControllerComponentImpl.workContextProvider, this.flowControllerComponentImpl.localeProvider, this.flowControllerComponentImpl.errorReporterProvider);
      // This memoized repository is separate from the parent's linkRepositoryProvider, which only
      // feeds the holdback experiment.
      this.linkRepositoryProvider = DoubleCheck.provider(this.linkApiRepositoryProvider);
      // A second events reporter chain, separate from the one inside any
      // LinkAnalyticsComponentImpl, so Link events from this child go through their own memoized
      // reporter.
      this.defaultLinkEventsReporterProvider = com.stripe.android.link.analytics.d.a(this.flowControllerComponentImpl.analyticsRequestExecutorProvider, this.flowControllerComponentImpl.paymentAnalyticsRequestFactoryProvider, this.flowControllerComponentImpl.errorReporterProvider, this.flowControllerComponentImpl.workContextProvider, this.flowControllerComponentImpl.loggerProvider, this.flowControllerComponentImpl.durationProvider);
      this.linkEventsReporterProvider = DoubleCheck.provider(this.defaultLinkEventsReporterProvider);
      // The account manager ties the parent's shared link account holder to this child's
      // configuration, repository and events reporter.
      this.defaultLinkAccountManagerProvider = com.stripe.android.link.account.a.a(this.flowControllerComponentImpl.linkAccountHolderProvider, this.configurationProvider, this.linkRepositoryProvider, this.linkEventsReporterProvider, this.flowControllerComponentImpl.errorReporterProvider);
      this.linkAccountManagerProvider = DoubleCheck.provider(this.defaultLinkAccountManagerProvider);
      this.defaultLinkGateProvider = com.stripe.android.link.gate.b.a(this.configurationProvider);
      this.linkGateProvider = DoubleCheck.provider(this.defaultLinkGateProvider);
      // Memoized so that Link auth and the attestation check use one integrity request manager.
      this.integrityRequestManagerProvider = DoubleCheck.provider(com.stripe.android.link.injection.k.a(this.flowControllerComponentImpl.applicationProvider));
      // Built anew from the parent's application provider with the same factory call as the
      // parent's appIdProvider, instead of reusing that field.
      this.appIdProvider = com.stripe.android.common.di.b.a(this.flowControllerComponentImpl.applicationProvider);
      this.defaultLinkAuthProvider = com.stripe.android.link.account.c.a(this.linkGateProvider, this.linkAccountManagerProvider, this.integrityRequestManagerProvider, this.flowControllerComponentImpl.errorReporterProvider, this.appIdProvider);
      this.linkAuthProvider = DoubleCheck.provider(this.defaultLinkAuthProvider);
      // Must follow linkAuthProvider's assignment because the attestation check takes the memoized
      // auth provider as an input.
      this.defaultLinkAttestationCheckProvider = com.stripe.android.link.attestation.b.a(this.linkGateProvider, this.linkAuthProvider, this.integrityRequestManagerProvider, this.linkAccountManagerProvider, this.configurationProvider, this.flowControllerComponentImpl.errorReporterProvider, this.flowControllerComponentImpl.workContextProvider);
      this.linkAttestationCheckProvider = DoubleCheck.provider(this.defaultLinkAttestationCheckProvider);
      this.inlineSignupViewModelFactory = com.stripe.android.link.ui.inline.h.a(this.configurationProvider, this.linkAccountManagerProvider, this.linkEventsReporterProvider, this.flowControllerComponentImpl.loggerProvider);
      // Unscoped, so each call to b yields a fresh inline signup view model factory sharing this
      // child's account manager and reporter.
      this.inlineSignupViewModelFactoryProvider = com.stripe.android.link.injection.h.b(this.inlineSignupViewModelFactory);
    }

    @Override
    public LinkConfiguration a() {
      // Returns the configuration object stored by the constructor rather than going through
      // configurationProvider.
      return this.configuration;
    }

    @Override
    public com.stripe.android.link.injection.g b() {
      return (com.stripe.android.link.injection.g) this.inlineSignupViewModelFactoryProvider.get();
    }

    @Override
    public com.stripe.android.link.account.e c() {
      return (com.stripe.android.link.account.e) this.linkAccountManagerProvider.get();
    }

    @Override
    public com.stripe.android.link.attestation.c d() {
      return (com.stripe.android.link.attestation.c) this.linkAttestationCheckProvider.get();
    }

    @Override
    public com.stripe.android.link.gate.d e() {
      return (com.stripe.android.link.gate.d) this.linkGateProvider.get();
    }
  }

  /**
   * Each subcomponent combines its own lifecycle, activity result and callback inputs with the
   * parent's shared providers to build one DefaultFlowController.
   */
  public static final class FlowControllerSubcomponentImpl implements k {
    public Provider lifecycleOwnerProvider;

    public Provider paymentOptionIconFactoryProvider;

    public Provider paymentOptionFactoryProvider;

    public Provider resultCallbackProvider;

    public Provider paymentOptionCallbackProvider;

    public Provider activityResultCallerProvider;

    public Provider activityResultRegistryOwnerProvider;

    public Provider initializedViaComposeProvider;

    public Provider defaultFlowControllerProvider;

    public final FlowControllerSubcomponentImpl flowControllerSubcomponentImpl = this;

    public final FlowControllerComponentImpl flowControllerComponentImpl;

    public FlowControllerSubcomponentImpl(FlowControllerComponentImpl flowControllerComponentImpl, LifecycleOwner lifecycleOwner, androidx.activity.result.ActivityResultCaller activityResultCaller, androidx.activity.result.ActivityResultRegistryOwner activityResultRegistryOwner, com.stripe.android.paymentsheet.g0 resultCallback, y0 paymentOptionCallback, Boolean initializedViaCompose) {
      this.flowControllerComponentImpl = flowControllerComponentImpl;
      initialize(lifecycleOwner, activityResultCaller, activityResultRegistryOwner, resultCallback, paymentOptionCallback, initializedViaCompose);
    }

    @Override
    public DefaultFlowController a() {
      // Every call on the same subcomponent returns the same memoized DefaultFlowController.
      return (DefaultFlowController) this.defaultFlowControllerProvider.get();
    }

    public final void initialize(LifecycleOwner lifecycleOwner, androidx.activity.result.ActivityResultCaller activityResultCaller, androidx.activity.result.ActivityResultRegistryOwner activityResultRegistryOwner, com.stripe.android.paymentsheet.g0 resultCallback, y0 paymentOptionCallback, Boolean initializedViaCompose) {
      // Each input is wrapped with InstanceFactory.create, which rejects null; the builder's
      // setters and checks already guarantee these are non-null.
      this.lifecycleOwnerProvider = InstanceFactory.create(lifecycleOwner);
      // The icon factory and the option factory on the next line are unscoped and rebuilt per get,
      // drawing on the parent's memoized resource repository, resources and context.
      this.paymentOptionIconFactoryProvider = com.stripe.android.paymentsheet.model.i.a(this.flowControllerComponentImpl.lpmResourceRepositoryProvider, this.flowControllerComponentImpl.resourcesProvider);
      this.paymentOptionFactoryProvider = com.stripe.android.paymentsheet.model.h.a(this.paymentOptionIconFactoryProvider, this.flowControllerComponentImpl.contextProvider);
      this.resultCallbackProvider = InstanceFactory.create(resultCallback);
      this.paymentOptionCallbackProvider = InstanceFactory.create(paymentOptionCallback);
      this.activityResultCallerProvider = InstanceFactory.create(activityResultCaller);
      this.activityResultRegistryOwnerProvider = InstanceFactory.create(activityResultRegistryOwner);
      this.initializedViaComposeProvider = InstanceFactory.create(initializedViaCompose);
      // Memoized per subcomponent. It takes the subcomponent's own inputs together with the
      // parent's view model scope, event reporter, confirmation handler, Link launchers,
      // configuration handler and callback identifier, so it must be created after the parent is
      // fully initialized.
      this.defaultFlowControllerProvider = DoubleCheck.provider(com.stripe.android.paymentsheet.flowcontroller.h.a(this.flowControllerComponentImpl.viewModelScopeProvider, this.lifecycleOwnerProvider, this.paymentOptionFactoryProvider, this.resultCallbackProvider, this.paymentOptionCallbackProvider, this.flowControllerComponentImpl.prefsRepositoryFactoryProvider, this.activityResultCallerProvider, this.activityResultRegistryOwnerProvider, this.flowControllerComponentImpl.contextProvider, this.flowControllerComponentImpl.eventReporterProvider, this.flowControllerComponentImpl.flowControllerViewModelProvider, this.flowControllerComponentImpl.confirmationHandlerProvider, com.stripe.android.link.gate.c.a(), this.flowControllerComponentImpl.linkHandlerProvider, this.flowControllerComponentImpl.linkAccountHolderProvider, this.flowControllerComponentImpl.linkLauncherProvider, this.flowControllerComponentImpl.linkLauncherForVerificationProvider, this.flowControllerComponentImpl.enableLoggingProvider, this.flowControllerComponentImpl.productUsageProvider, this.flowControllerComponentImpl.configurationHandlerProvider, this.flowControllerComponentImpl.errorReporterProvider, this.initializedViaComposeProvider, this.flowControllerComponentImpl.callbackIdentifierProvider));
    }
  }

  /**
   * Takes no inputs, so build never fails and creates a new analytics child on each call.
   */
  public static final class LinkAnalyticsComponentBuilder implements com.stripe.android.link.injection.e.a {
    public final FlowControllerComponentImpl flowControllerComponentImpl;

    public LinkAnalyticsComponentBuilder(FlowControllerComponentImpl flowControllerComponentImpl) {
      this.flowControllerComponentImpl = flowControllerComponentImpl;
    }

    @Override
    public com.stripe.android.link.injection.e build() {
      return new LinkAnalyticsComponentImpl(this.flowControllerComponentImpl);
    }
  }

  /**
   * build requires d to have been called first; otherwise build throws IllegalStateException
   * naming LinkConfiguration.
   */
  public static final class LinkComponentBuilder implements com.stripe.android.link.injection.f.a {
    public LinkConfiguration configuration;

    public final FlowControllerComponentImpl flowControllerComponentImpl;

    public LinkComponentBuilder(FlowControllerComponentImpl flowControllerComponentImpl) {
      this.flowControllerComponentImpl = flowControllerComponentImpl;
    }

    @Override
    public LinkComponentBuilder d(LinkConfiguration linkConfiguration) {
      // A null configuration throws NullPointerException here rather than surfacing later at
      // build.
      this.configuration = Preconditions.checkNotNull(linkConfiguration);
      return this;
    }

    @Override
    public com.stripe.android.link.injection.f build() {
      Preconditions.checkBuilderRequirement(this.configuration, LinkConfiguration.class);
      // Each build creates a new child with its own memoized Link services bound to this
      // configuration.
      return new LinkComponentImpl(this.flowControllerComponentImpl, this.configuration);
    }
  }

  /**
   * All six inputs are required. Each setter rejects null right away and build rechecks them, then
   * passes them to a new subcomponent.
   */
  public static final class FlowControllerSubcomponentBuilder implements k.a {
    public LifecycleOwner lifecycleOwner;

    public androidx.activity.result.ActivityResultCaller activityResultCaller;

    public androidx.activity.result.ActivityResultRegistryOwner activityResultRegistryOwner;

    public Boolean initializedViaCompose;

    public com.stripe.android.paymentsheet.g0 resultCallback;

    public y0 paymentOptionCallback;

    public final FlowControllerComponentImpl flowControllerComponentImpl;

    public FlowControllerSubcomponentBuilder(FlowControllerComponentImpl flowControllerComponentImpl) {
      this.flowControllerComponentImpl = flowControllerComponentImpl;
    }

    @Override
    public k build() {
      // The checks run in the order listed, so if several inputs are missing only the first unset
      // one is reported.
      Preconditions.checkBuilderRequirement(this.lifecycleOwner, LifecycleOwner.class);
      Preconditions.checkBuilderRequirement(this.activityResultCaller, androidx.activity.result.ActivityResultCaller.class);
      Preconditions.checkBuilderRequirement(this.activityResultRegistryOwner, androidx.activity.result.ActivityResultRegistryOwner.class);
      // The result and payment option callbacks are required as well
      Preconditions.checkBuilderRequirement(this.resultCallback, com.stripe.android.paymentsheet.g0.class);
      Preconditions.checkBuilderRequirement(this.paymentOptionCallback, y0.class);
      Preconditions.checkBuilderRequirement(this.initializedViaCompose, Boolean.class);
      return new FlowControllerSubcomponentImpl(this.flowControllerComponentImpl, this.lifecycleOwner, this.activityResultCaller, this.activityResultRegistryOwner, this.resultCallback, this.paymentOptionCallback, this.initializedViaCompose);
    }

    @Override
    public FlowControllerSubcomponentBuilder b(androidx.activity.result.ActivityResultCaller caller) {
      this.activityResultCaller = Preconditions.checkNotNull(caller);
      return this;
    }

    @Override
    public FlowControllerSubcomponentBuilder e(androidx.activity.result.ActivityResultRegistryOwner registryOwner) {
      this.activityResultRegistryOwner = Preconditions.checkNotNull(registryOwner);
      return this;
    }

    @Override
    public FlowControllerSubcomponentBuilder d(boolean bl) {
      // Boolean.valueOf never returns null, so this check always passes; the Boolean requirement
      // in build fails only when d was never called.
      this.initializedViaCompose = Preconditions.checkNotNull(Boolean.valueOf(bl));
      return this;
    }

    @Override
    public FlowControllerSubcomponentBuilder a(LifecycleOwner owner) {
      this.lifecycleOwner = Preconditions.checkNotNull(owner);
      return this;
    }

    @Override
    public FlowControllerSubcomponentBuilder f(com.stripe.android.paymentsheet.g0 resultCallback) {
      this.resultCallback = Preconditions.checkNotNull(resultCallback);
      return this;
    }

    @Override
    public FlowControllerSubcomponentBuilder c(y0 paymentOptionCallback) {
      this.paymentOptionCallback = Preconditions.checkNotNull(paymentOptionCallback);
      return this;
    }
  }
}
