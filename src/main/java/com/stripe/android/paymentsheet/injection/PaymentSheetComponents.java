/*
 * Wires the payment sheet's object graph with Dagger's runtime classes. PaymentSheetBuilderImpl
 * collects five inputs and constructs PaymentSheetComponentImpl, whose constructor fills its
 * provider fields in a fixed order so each factory receives providers that already exist. That
 * component hands out PaymentOptionsBuilderImpl, and its Link providers create
 * LinkSubcomponentBuilderImpl and LinkAnalyticsBuilderImpl on demand. Each child keeps a reference
 * to the parent and reads the parent's provider fields through the static get accessors, so
 * children share the parent's DoubleCheck-cached objects while caching their own Link objects
 * separately.
 */
package com.stripe.android.paymentsheet.injection;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.cards.DefaultCardAccountRangeRepositoryFactory;
import com.stripe.android.core.Logger;
import com.stripe.android.core.injection.CoreCommonModule;
import com.stripe.android.core.injection.CoroutineContextModule;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.networking.u0;
import com.stripe.android.paymentsheet.PaymentOptionContract;
import com.stripe.android.paymentsheet.PaymentOptionsViewModel;
import com.stripe.android.paymentsheet.analytics.EventReporter;

import java.util.Set;

public abstract class PaymentSheetComponents {
    /**
     * Returns a fresh, empty builder on each call; the component is only built once all five
     * setters have run.
     */
    public static PaymentSheetSubcomponent.PaymentSheetBuilder createBuilder() {
        return new PaymentSheetBuilderImpl(null);
    }

    /**
     * Builder handed out by the parent's linkSignupBuilderProvider; it needs no inputs besides the
     * parent component.
     */
    public static final class LinkAnalyticsBuilderImpl implements com.stripe.android.link.injection.e.a {
        public final PaymentSheetComponentImpl component;

        public LinkAnalyticsBuilderImpl(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            this.component = paymentSheetComponentImpl;
        }

        public LinkAnalyticsBuilderImpl(PaymentSheetComponentImpl paymentSheetComponentImpl, j marker) {
            this(paymentSheetComponentImpl);
        }

        /**
         * Every call constructs a new LinkAnalyticsComponentImpl, and with it new DoubleCheck
         * caches, so analytics objects are shared only within one built component.
         */
        @Override // com.stripe.android.link.injection.e.a
        public com.stripe.android.link.injection.e build() {
            return new LinkAnalyticsComponentImpl(this.component, null);
        }
    }

    /**
     * Collects the two inputs for the payment options child graph; the parent reference is fixed
     * at construction and comes from paymentOptionsBuilder.
     */
    public static final class PaymentOptionsBuilderImpl implements PaymentOptionsSubcomponent.PaymentOptionsBuilder {
        /**
         * Stays null until application is called; build rejects a null value.
         */
        public Application application;
        public PaymentOptionContract.Args args;
        public final PaymentSheetComponentImpl component;

        public PaymentOptionsBuilderImpl(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            this.component = paymentSheetComponentImpl;
        }

        public PaymentOptionsBuilderImpl(PaymentSheetComponentImpl paymentSheetComponentImpl, j marker) {
            this(paymentSheetComponentImpl);
        }

        /**
         * Each successful call returns a separate subcomponent, but all of them read the same
         * parent providers, so cached parent objects are shared between them.
         */
        @Override // com.stripe.android.paymentsheet.injection.PaymentOptionsSubcomponent.PaymentOptionsBuilder
        public PaymentOptionsSubcomponent build() {
            // A setter that was never called leaves its field null. Both fields go through
            // Preconditions.checkBuilderRequirement before the subcomponent is constructed.
            dagger.internal.Preconditions.checkBuilderRequirement(this.application, Application.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.args, PaymentOptionContract.Args.class);
            return new PaymentOptionsSubcomponentImpl(this.component, this.application, this.args, null);
        }

        /**
         * checkNotNull throws NullPointerException on null, so the field never receives a null
         * value from here; a second call replaces the first value.
         */
        @Override // com.stripe.android.paymentsheet.injection.PaymentOptionsSubcomponent.PaymentOptionsBuilder
        public PaymentOptionsBuilderImpl application(Application application) {
            this.application = (Application) dagger.internal.Preconditions.checkNotNull(application);
            return this;
        }

        /**
         * Same rule as application: a null args throws at once instead of failing later in build.
         */
        @Override // com.stripe.android.paymentsheet.injection.PaymentOptionsSubcomponent.PaymentOptionsBuilder
        public PaymentOptionsBuilderImpl args(PaymentOptionContract.Args args) {
            this.args = (PaymentOptionContract.Args) dagger.internal.Preconditions.checkNotNull(args);
            return this;
        }
    }

    /**
     * Child graph holding the options args and the parent; it keeps no providers of its own and
     * builds everything from the parent's fields.
     */
    public static final class PaymentOptionsSubcomponentImpl implements PaymentOptionsSubcomponent {
        public final PaymentOptionContract.Args args;
        public final PaymentSheetComponentImpl component;
        public final PaymentOptionsSubcomponentImpl self;

        public PaymentOptionsSubcomponentImpl(PaymentSheetComponentImpl paymentSheetComponentImpl, Application application, PaymentOptionContract.Args args) {
            this.self = this;
            this.component = paymentSheetComponentImpl;
            this.args = args;
        }

        public PaymentOptionsSubcomponentImpl(PaymentSheetComponentImpl paymentSheetComponentImpl, Application application, PaymentOptionContract.Args args, j marker) {
            this(paymentSheetComponentImpl, application, args);
        }

        /**
         * Builds a new PaymentOptionsViewModel on every call. The state, Link interactor, event
         * reporter, options repository, work context and view-model factory come from DoubleCheck
         * providers, so repeated calls see the same objects, while the gate object and the card
         * account range repository factory are created anew each time.
         */
        @Override // com.stripe.android.paymentsheet.injection.PaymentOptionsSubcomponent
        public PaymentOptionsViewModel getPaymentOptionsViewModel() {
            return new PaymentOptionsViewModel(this.args, (com.stripe.android.link.account.d) PaymentSheetComponentImpl.getPaymentSheetState(this.component).get(), new com.stripe.android.link.gate.a.a_2(), (com.stripe.android.link.m) PaymentSheetComponentImpl.getLinkInteractor(this.component).get(), (EventReporter) PaymentSheetComponentImpl.getEventReporterProvider(this.component).get(), (com.stripe.android.paymentsheet.repositories.b) PaymentSheetComponentImpl.getPaymentOptionsRepository(this.component).get(), (kotlin.coroutines.CoroutineContext) PaymentSheetComponentImpl.getWorkContext(this.component).get(), PaymentSheetComponentImpl.getSavedStateHandle(this.component), (com.stripe.android.paymentsheet.a0) PaymentSheetComponentImpl.getViewModelFactory(this.component).get(), PaymentSheetComponentImpl.getCardAccountRangeRepositoryFactory(this.component));
        }
    }

    /**
     * Child graph for Link analytics events; its providers are filled once in the constructor and
     * cached per instance.
     */
    public static final class LinkAnalyticsComponentImpl implements com.stripe.android.link.injection.e {
        public dagger.internal.Provider analyticsFactory;
        public dagger.internal.Provider analyticsProvider;
        public final PaymentSheetComponentImpl component;
        public dagger.internal.Provider linkAnalyticsEventsFactory;
        public dagger.internal.Provider linkAnalyticsEventsProvider;
        public final LinkAnalyticsComponentImpl self;

        public LinkAnalyticsComponentImpl(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            this.self = this;
            this.component = paymentSheetComponentImpl;
            // Must run before a() is used, because a() reads linkAnalyticsEventsProvider, which
            // stays null until this call.
            initializeAnalytics();
        }

        public LinkAnalyticsComponentImpl(PaymentSheetComponentImpl paymentSheetComponentImpl, j marker) {
            this(paymentSheetComponentImpl);
        }

        /**
         * Order matters: the events factory takes analyticsProvider, so the cached provider must
         * exist first. Passing the DoubleCheck wrapper rather than analyticsFactory means every
         * events object built here reuses a single analytics instance.
         */
        private void initializeAnalytics() {
            this.analyticsFactory = com.stripe.android.link.analytics.d.a(PaymentSheetComponentImpl.getRequestExecutor(this.component), PaymentSheetComponentImpl.getNetworking(this.component), PaymentSheetComponentImpl.getPaymentAnalytics(this.component), PaymentSheetComponentImpl.getWorkContext(this.component), PaymentSheetComponentImpl.getLogger(this.component), PaymentSheetComponentImpl.getDurationProvider(this.component));
            this.analyticsProvider = dagger.internal.DoubleCheck.provider(this.analyticsFactory);
            this.linkAnalyticsEventsFactory = com.stripe.android.link.analytics.b.a(this.analyticsProvider);
            this.linkAnalyticsEventsProvider = dagger.internal.DoubleCheck.provider(this.linkAnalyticsEventsFactory);
        }

        /**
         * Returns the same cached events object on every call for this subcomponent instance.
         */
        @Override // com.stripe.android.link.injection.e
        public com.stripe.android.link.analytics.e a() {
            return (com.stripe.android.link.analytics.e) this.linkAnalyticsEventsProvider.get();
        }
    }

    /**
     * Collects the LinkConfiguration for a Link child graph; the parent's
     * linkSubcomponentBuilderProvider creates a new one per get.
     */
    public static final class LinkSubcomponentBuilderImpl implements com.stripe.android.link.injection.f.a {
        public LinkConfiguration configuration;
        public final PaymentSheetComponentImpl component;

        public LinkSubcomponentBuilderImpl(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            this.component = paymentSheetComponentImpl;
        }

        public LinkSubcomponentBuilderImpl(PaymentSheetComponentImpl paymentSheetComponentImpl, j marker) {
            this(paymentSheetComponentImpl);
        }

        /**
         * Throws IllegalStateException through checkBuilderRequirement if d was never called, so
         * no subcomponent exists without a configuration.
         */
        @Override // com.stripe.android.link.injection.f.a
        public com.stripe.android.link.injection.f build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.configuration, LinkConfiguration.class);
            return new LinkSubcomponentImpl(this.component, this.configuration, null);
        }

        /**
         * Null is rejected with NullPointerException; a later call replaces the stored
         * configuration.
         */
        @Override // com.stripe.android.link.injection.f.a
        public LinkSubcomponentBuilderImpl d(LinkConfiguration linkConfiguration) {
            this.configuration = (LinkConfiguration) dagger.internal.Preconditions.checkNotNull(linkConfiguration);
            return this;
        }
    }

    /**
     * Link child graph built from one LinkConfiguration. It reuses the parent's logger, work
     * context, repositories and payment sheet state, but builds and caches its own analytics,
     * account manager, gate, attestation and signup objects.
     */
    public static final class LinkSubcomponentImpl extends com.stripe.android.link.injection.f {
        public dagger.internal.Provider accountManagerFactory;
        public dagger.internal.Provider accountManagerProvider;
        public dagger.internal.Provider analyticsFactory;
        public dagger.internal.Provider analyticsProvider;
        public dagger.internal.Provider attestationFactory;
        public dagger.internal.Provider attestationInteractorFactory;
        public dagger.internal.Provider attestationInteractorProvider;
        public final PaymentSheetComponentImpl component;
        public final LinkConfiguration configuration;
        public dagger.internal.Provider consumersApiServiceProvider;
        public com.stripe.android.link.ui.inline.h inlineSignupFactory;
        public dagger.internal.Provider inlineSignupViewModelFactoryProvider;
        public dagger.internal.Provider integrityRequestManagerProvider;
        public dagger.internal.Provider linkAttestationProvider;
        public dagger.internal.Provider linkConfigurationProvider;
        public dagger.internal.Provider linkGateProvider;
        public dagger.internal.Provider linkRepositoryFactory;
        public dagger.internal.Provider linkRepositoryProvider;
        public dagger.internal.Provider errorReporterProvider;
        public dagger.internal.Provider gateFactory;
        public final LinkSubcomponentImpl self;

        /**
         * The configuration is stored and also wrapped as a provider by initializeLinkProviders,
         * so a() and the factories see the same object.
         */
        public LinkSubcomponentImpl(PaymentSheetComponentImpl paymentSheetComponentImpl, LinkConfiguration linkConfiguration) {
            this.self = this;
            this.component = paymentSheetComponentImpl;
            this.configuration = linkConfiguration;
            initializeLinkProviders(linkConfiguration);
        }

        public LinkSubcomponentImpl(PaymentSheetComponentImpl paymentSheetComponentImpl, LinkConfiguration linkConfiguration, j marker) {
            this(paymentSheetComponentImpl, linkConfiguration);
        }

        /**
         * Each factory captures the provider objects passed to it at this moment, so the order is
         * fixed: the repository needs the consumers API provider, the account manager needs the
         * repository and analytics providers, the attestation needs gate, account manager,
         * integrity manager and error reporter, and the interactor needs the attestation provider.
         * Moving a line above one it reads would pass a null field to the factory. The parent's
         * application, state and analytics providers are set at the end of its constructor, which
         * is complete before any builder for this class exists.
         */
        private void initializeLinkProviders(LinkConfiguration linkConfiguration) {
            this.linkConfigurationProvider = dagger.internal.InstanceFactory.create(linkConfiguration);
            // Cached, so every repository built in this subcomponent shares one consumers API
            // service.
            this.consumersApiServiceProvider = dagger.internal.DoubleCheck.provider(com.stripe.android.link.injection.j.a(PaymentSheetComponentImpl.getLogger(this.component), PaymentSheetComponentImpl.getWorkContext(this.component)));
            // Takes the parent's stateProvider and analyticsProvider, not this class's own
            // analyticsProvider, which is created two lines later.
            this.linkRepositoryFactory = com.stripe.android.link.repositories.a.a(PaymentSheetComponentImpl.getApplicationProvider(this.component), PaymentSheetComponentImpl.getContextResources(this.component), PaymentSheetComponentImpl.getStateProvider(this.component), PaymentSheetComponentImpl.getStripeRepository(this.component), this.consumersApiServiceProvider, PaymentSheetComponentImpl.getWorkContext(this.component), PaymentSheetComponentImpl.getAnalyticsProvider(this.component), PaymentSheetComponentImpl.getPaymentAnalytics(this.component));
            this.linkRepositoryProvider = dagger.internal.DoubleCheck.provider(this.linkRepositoryFactory);
            // Same arguments as in LinkAnalyticsComponentImpl, yet a separate DoubleCheck, so this
            // subcomponent's analytics object is not shared with that one.
            this.analyticsFactory = com.stripe.android.link.analytics.d.a(PaymentSheetComponentImpl.getRequestExecutor(this.component), PaymentSheetComponentImpl.getNetworking(this.component), PaymentSheetComponentImpl.getPaymentAnalytics(this.component), PaymentSheetComponentImpl.getWorkContext(this.component), PaymentSheetComponentImpl.getLogger(this.component), PaymentSheetComponentImpl.getDurationProvider(this.component));
            this.analyticsProvider = dagger.internal.DoubleCheck.provider(this.analyticsFactory);
            // Uses the parent's cached paymentSheetStateProvider, so the account manager works on
            // the same state object that the payment options view model receives.
            this.accountManagerFactory = com.stripe.android.link.account.a.a(PaymentSheetComponentImpl.getPaymentSheetState(this.component), this.linkConfigurationProvider, this.linkRepositoryProvider, this.analyticsProvider, PaymentSheetComponentImpl.getPaymentAnalytics(this.component));
            this.accountManagerProvider = dagger.internal.DoubleCheck.provider(this.accountManagerFactory);
            // Depends only on the configuration; cached so attestation and interactor share one
            // gate.
            this.gateFactory = com.stripe.android.link.gate.b.a(this.linkConfigurationProvider);
            this.linkGateProvider = dagger.internal.DoubleCheck.provider(this.gateFactory);
            this.integrityRequestManagerProvider = dagger.internal.DoubleCheck.provider(com.stripe.android.link.injection.k.a(PaymentSheetComponentImpl.getApplicationProvider(this.component)));
            // Not wrapped in DoubleCheck, so no caching is added here; each get on it calls the
            // factory again.
            this.errorReporterProvider = com.stripe.android.common.di.b.a(PaymentSheetComponentImpl.getApplicationProvider(this.component));
            this.attestationFactory = com.stripe.android.link.account.c.a(this.linkGateProvider, this.accountManagerProvider, this.integrityRequestManagerProvider, PaymentSheetComponentImpl.getPaymentAnalytics(this.component), this.errorReporterProvider);
            this.linkAttestationProvider = dagger.internal.DoubleCheck.provider(this.attestationFactory);
            this.attestationInteractorFactory = com.stripe.android.link.attestation.b.a(this.linkGateProvider, this.linkAttestationProvider, this.integrityRequestManagerProvider, this.accountManagerProvider, this.linkConfigurationProvider, PaymentSheetComponentImpl.getPaymentAnalytics(this.component), PaymentSheetComponentImpl.getWorkContext(this.component));
            this.attestationInteractorProvider = dagger.internal.DoubleCheck.provider(this.attestationInteractorFactory);
            // Kept as the concrete factory type because the next line passes it directly to h.b.
            this.inlineSignupFactory = com.stripe.android.link.ui.inline.h.a(this.linkConfigurationProvider, this.accountManagerProvider, this.analyticsProvider, PaymentSheetComponentImpl.getLogger(this.component));
            this.inlineSignupViewModelFactoryProvider = com.stripe.android.link.injection.h.b(this.inlineSignupFactory);
        }

        /**
         * Returns the stored configuration itself rather than going through
         * linkConfigurationProvider.
         */
        @Override // com.stripe.android.link.injection.f
        public LinkConfiguration a() {
            return this.configuration;
        }

        /**
         * Not cached at this level; whatever h.b returns decides whether repeated calls share an
         * object.
         */
        @Override // com.stripe.android.link.injection.f
        public com.stripe.android.link.injection.g b() {
            return (com.stripe.android.link.injection.g) this.inlineSignupViewModelFactoryProvider.get();
        }

        /**
         * DoubleCheck makes every call return the same account manager for this subcomponent.
         */
        @Override // com.stripe.android.link.injection.f
        public com.stripe.android.link.account.e c() {
            return (com.stripe.android.link.account.e) this.accountManagerProvider.get();
        }

        /**
         * Cached; the interactor is built on first call from the gate, attestation, integrity
         * manager and account manager providers.
         */
        @Override // com.stripe.android.link.injection.f
        public com.stripe.android.link.attestation.c d() {
            return (com.stripe.android.link.attestation.c) this.attestationInteractorProvider.get();
        }

        /**
         * Returns the one cached gate that the attestation objects also use.
         */
        @Override // com.stripe.android.link.injection.f
        public com.stripe.android.link.gate.d e() {
            return (com.stripe.android.link.gate.d) this.linkGateProvider.get();
        }
    }

    /**
     * Root graph for the payment sheet. Fields are filled by initializeCoreProviders and then
     * initializeUiProviders during construction; after that the children read them through the
     * static accessors.
     */
    public static final class PaymentSheetComponentImpl implements PaymentSheetSubcomponent {
        public dagger.internal.Provider analyticsProvider;
        public dagger.internal.Provider applicationProvider;
        public dagger.internal.Provider contextProvider;
        public dagger.internal.Provider contextResourcesProvider;
        public dagger.internal.Provider deviceInfoProvider;
        public dagger.internal.Provider durationProvider;
        public dagger.internal.Provider errorReporterProvider;
        public dagger.internal.Provider eventReporter;
        public dagger.internal.Provider eventReporterProvider;
        public dagger.internal.Provider isLinkEnabledProvider;
        public dagger.internal.Provider keyProvider;
        public dagger.internal.Provider linkAccountManagerProvider;
        public dagger.internal.Provider linkAccountProvider;
        public dagger.internal.Provider linkBuilderProvider;
        public dagger.internal.Provider linkConfigurationProvider;
        public dagger.internal.Provider linkInteractorProvider;
        public dagger.internal.Provider linkRepositoryProvider;
        public dagger.internal.Provider linkSignupBuilderProvider;
        public dagger.internal.Provider linkSubcomponentBuilderProvider;
        public dagger.internal.Provider loggerProvider;
        public dagger.internal.Provider modeProvider;
        public dagger.internal.Provider networkingProvider;
        public dagger.internal.Provider paymentAnalyticsProvider;
        public dagger.internal.Provider paymentOptionsRepository;
        public dagger.internal.Provider paymentSheetStateProvider;
        public dagger.internal.Provider publishableKeyProvider;
        public dagger.internal.Provider requestExecutor;
        public dagger.internal.Provider resourcesProvider;
        /**
         * Kept as a raw value because getSavedStateHandle returns it directly to the payment
         * options view model.
         */
        public final SavedStateHandle savedStateHandle;
        public final Context context;
        /**
         * Held directly for createCardAccountRangeRepositoryFactory; setProvider wraps the same
         * set for factories.
         */
        public final Set injectedSet;
        public dagger.internal.Provider savedStateHandleProvider;
        public dagger.internal.Provider viewModelFactoryProvider;
        /**
         * Same object as this; the anonymous providers and builders pass it as their parent
         * reference.
         */
        public final PaymentSheetComponentImpl self = this;
        public dagger.internal.Provider stateProvider;
        public dagger.internal.Provider setProvider;
        public dagger.internal.Provider stripeRepositoryProvider;
        public dagger.internal.Provider workContextProvider;

        /**
         * initializeCoreProviders must run first: initializeUiProviders reads context, mode,
         * request executor, logger, work context and other fields that only the core step assigns.
         */
        public PaymentSheetComponentImpl(ModeProvider modeProvider, CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule, Context context, Application application, SavedStateHandle savedStateHandle, Set set, String str) {
            this.savedStateHandle = savedStateHandle;
            this.context = context;
            this.injectedSet = set;
            initializeCoreProviders(modeProvider, coroutineContextModule, coreCommonModule, context, application, savedStateHandle, set, str);
            initializeUiProviders(modeProvider, coroutineContextModule, coreCommonModule, context, application, savedStateHandle, set, str);
        }

        /**
         * Besides the event reporter chain, this step assigns applicationProvider, stateProvider
         * and analyticsProvider, which this class itself never reads; LinkSubcomponentImpl reads
         * them later through the accessors.
         */
        public final void initializeUiProviders(ModeProvider modeProvider, CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule, Context context, Application application, SavedStateHandle savedStateHandle, Set set, String str) {
            // Every input here was set in initializeCoreProviders; the DoubleCheck below gives one
            // event reporter per component.
            this.eventReporter = com.stripe.android.paymentsheet.analytics.b.a(this.contextProvider, this.modeProvider, this.requestExecutor, this.errorReporterProvider, this.networkingProvider, this.durationProvider, this.publishableKeyProvider, this.workContextProvider, com.stripe.android.ui.core.di.a.a(), this.deviceInfoProvider);
            this.eventReporterProvider = dagger.internal.DoubleCheck.provider(this.eventReporter);
            // Cached, so the payment options view model and any later caller get one options
            // repository per component.
            this.paymentOptionsRepository = dagger.internal.DoubleCheck.provider(com.stripe.android.paymentsheet.repositories.a.a(this.stripeRepositoryProvider, this.resourcesProvider, this.loggerProvider, this.paymentAnalyticsProvider, this.workContextProvider, this.setProvider));
            // Returns a new LinkSubcomponentBuilderImpl on every get; the cache below makes x.a
            // receive this provider only once.
            this.linkSubcomponentBuilderProvider = new dagger.internal.Provider() {
                @Override
                public com.stripe.android.link.injection.f.a get() {
                    return new LinkSubcomponentBuilderImpl(PaymentSheetComponentImpl.this.self, null);
                }
            };
            this.linkBuilderProvider = dagger.internal.DoubleCheck.provider(com.stripe.android.link.x.a(this.linkSubcomponentBuilderProvider));
            // Depends on linkBuilderProvider, so it must follow the two lines above it.
            this.viewModelFactoryProvider = dagger.internal.DoubleCheck.provider(com.stripe.android.paymentsheet.b0.a(this.linkBuilderProvider));
            // The application value is wrapped here rather than in the core step; core providers
            // do not use it.
            this.applicationProvider = dagger.internal.InstanceFactory.create(application);
            this.stateProvider = d0.a(this.resourcesProvider);
            // Cached per component; LinkSubcomponentImpl passes it to its repository factory.
            this.analyticsProvider = dagger.internal.DoubleCheck.provider(com.stripe.android.core.injection.a.a(coreCommonModule));
        }

        public PaymentSheetComponentImpl(ModeProvider modeProvider, CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule, Context context, Application application, SavedStateHandle savedStateHandle, Set set, String str, j marker) {
            this(modeProvider, coroutineContextModule, coreCommonModule, context, application, savedStateHandle, set, str);
        }

        /**
         * Builds a new factory, with a new analytics request executor, on every call; only the
         * logger and work context inside it are shared, since they come from DoubleCheck
         * providers.
         */
        public final DefaultCardAccountRangeRepositoryFactory createCardAccountRangeRepositoryFactory() {
            return new DefaultCardAccountRangeRepositoryFactory(this.context, this.injectedSet, createAnalyticsRequestExecutor());
        }

        /**
         * Creates a fresh executor per call from the cached logger and work context.
         */
        public final DefaultAnalyticsRequestExecutor createAnalyticsRequestExecutor() {
            return new DefaultAnalyticsRequestExecutor((Logger) this.loggerProvider.get(), (kotlin.coroutines.CoroutineContext) this.workContextProvider.get());
        }

        /**
         * The static accessors hand out provider objects, not instances, so children resolve
         * values lazily and keep the parent's caching.
         */
        public static dagger.internal.Provider getViewModelFactory(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            return paymentSheetComponentImpl.viewModelFactoryProvider;
        }

        public static dagger.internal.Provider getAnalyticsProvider(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            return paymentSheetComponentImpl.analyticsProvider;
        }

        public static dagger.internal.Provider getApplicationProvider(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            return paymentSheetComponentImpl.applicationProvider;
        }

        /**
         * Unlike the other accessors, this one creates a new object each time it is called.
         */
        public static DefaultCardAccountRangeRepositoryFactory getCardAccountRangeRepositoryFactory(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            return paymentSheetComponentImpl.createCardAccountRangeRepositoryFactory();
        }

        public static dagger.internal.Provider getContextResources(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            return paymentSheetComponentImpl.contextResourcesProvider;
        }

        public static dagger.internal.Provider getDurationProvider(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            return paymentSheetComponentImpl.durationProvider;
        }

        public static dagger.internal.Provider getEventReporterProvider(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            return paymentSheetComponentImpl.eventReporterProvider;
        }

        public static dagger.internal.Provider getLinkInteractor(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            return paymentSheetComponentImpl.linkInteractorProvider;
        }

        public static dagger.internal.Provider getLogger(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            return paymentSheetComponentImpl.loggerProvider;
        }

        public static dagger.internal.Provider getNetworking(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            return paymentSheetComponentImpl.networkingProvider;
        }

        public static dagger.internal.Provider getPaymentAnalytics(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            return paymentSheetComponentImpl.paymentAnalyticsProvider;
        }

        public static dagger.internal.Provider getPaymentOptionsRepository(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            return paymentSheetComponentImpl.paymentOptionsRepository;
        }

        public static dagger.internal.Provider getPaymentSheetState(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            return paymentSheetComponentImpl.paymentSheetStateProvider;
        }

        public static dagger.internal.Provider getRequestExecutor(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            return paymentSheetComponentImpl.requestExecutor;
        }

        public static SavedStateHandle getSavedStateHandle(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            return paymentSheetComponentImpl.savedStateHandle;
        }

        /**
         * Returns the same component it receives, since self equals this.
         */
        public static PaymentSheetComponentImpl getSelf(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            return paymentSheetComponentImpl.self;
        }

        public static dagger.internal.Provider getStateProvider(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            return paymentSheetComponentImpl.stateProvider;
        }

        public static dagger.internal.Provider getStripeRepository(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            return paymentSheetComponentImpl.stripeRepositoryProvider;
        }

        public static dagger.internal.Provider getWorkContext(PaymentSheetComponentImpl paymentSheetComponentImpl) {
            return paymentSheetComponentImpl.workContextProvider;
        }

        /**
         * Order matters because each factory captures the providers passed to it: the key precedes
         * link configuration and the publishable key, context precedes resources, networking and
         * device info, the Link-enabled flag precedes the logger, the logger precedes the request
         * executor and Stripe repository, and the repository and analytics precede the Link
         * repository, account manager and interactor.
         */
        public final void initializeCoreProviders(ModeProvider modeProvider, CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule, Context context, Application application, SavedStateHandle savedStateHandle, Set set, String str) {
            this.savedStateHandleProvider = dagger.internal.InstanceFactory.create(savedStateHandle);
            // Cached, so the Link account manager and the payment options view model share one
            // state object built from the saved state handle.
            this.paymentSheetStateProvider = dagger.internal.DoubleCheck.provider(g0.a(this.savedStateHandleProvider));
            // Builds a new LinkAnalyticsBuilderImpl on every get; it must exist before
            // linkInteractorProvider, which receives it.
            this.linkSignupBuilderProvider = new dagger.internal.Provider() {
                @Override
                public com.stripe.android.link.injection.e.a get() {
                    return new LinkAnalyticsBuilderImpl(PaymentSheetComponentImpl.this.self, null);
                }
            };
            // Wraps the publishable key string; link configuration and publishable key providers
            // both derive from it.
            this.keyProvider = dagger.internal.InstanceFactory.create(str);
            this.linkConfigurationProvider = com.stripe.android.link.t.a(this.keyProvider);
            this.contextProvider = dagger.internal.InstanceFactory.create(context);
            this.resourcesProvider = a0.a(this.contextProvider);
            // Wraps resourcesProvider, so it has to be set after the previous line.
            this.contextResourcesProvider = c0.a(this.resourcesProvider);
            // Cached, so every consumer in this component and its children shares one work
            // coroutine context.
            this.workContextProvider = dagger.internal.DoubleCheck.provider(com.stripe.android.core.injection.d.a(coroutineContextModule));
            this.setProvider = dagger.internal.InstanceFactory.create(set);
            // The set provider is cast because the networking factory takes it as
            // dagger.internal.Factory rather than dagger.internal.Provider.
            dagger.internal.Factory setFactory = (dagger.internal.Factory) this.setProvider;
            this.networkingProvider = com.stripe.android.networking.f.a(this.contextProvider, this.contextResourcesProvider, setFactory);
            this.isLinkEnabledProvider = dagger.internal.DoubleCheck.provider(LinkEnabledFactory.create());
            this.loggerProvider = dagger.internal.DoubleCheck.provider(com.stripe.android.core.injection.b.a(coreCommonModule, this.isLinkEnabledProvider));
            // Not cached; it is also the factory type that the next line's cast expects.
            this.requestExecutor = com.stripe.android.core.networking.f.a(this.loggerProvider, this.workContextProvider);
            // The cast relies on f.a returning an f, which u0.a requires as a parameter type.
            com.stripe.android.core.networking.f requestExecutorFactory = (com.stripe.android.core.networking.f) this.requestExecutor;
            this.stripeRepositoryProvider = u0.a(this.contextProvider, this.contextResourcesProvider, this.workContextProvider, this.setProvider, this.networkingProvider, requestExecutorFactory, this.loggerProvider);
            this.paymentAnalyticsProvider = com.stripe.android.payments.core.analytics.i.a(this.requestExecutor, this.networkingProvider);
            // The cast relies on i.a returning an i, the type b0.a takes.
            com.stripe.android.payments.core.analytics.i paymentAnalyticsFactory = (com.stripe.android.payments.core.analytics.i) this.paymentAnalyticsProvider;
            this.linkRepositoryProvider = com.stripe.android.link.b0.a(this.stripeRepositoryProvider, paymentAnalyticsFactory);
            com.stripe.android.link.b0 linkRepositoryFactory = (com.stripe.android.link.b0) this.linkRepositoryProvider;
            // Not cached here; the interactor below receives this provider and decides when to
            // call it.
            this.linkAccountManagerProvider = com.stripe.android.link.e.a(this.linkConfigurationProvider, linkRepositoryFactory, com.stripe.android.link.gate.c.a());
            this.linkAccountProvider = dagger.internal.DoubleCheck.provider(com.stripe.android.link.account.i.a(this.contextProvider));
            // Cached, so the payment options view model always receives the same Link interactor.
            this.linkInteractorProvider = dagger.internal.DoubleCheck.provider(com.stripe.android.link.n.a(this.linkSignupBuilderProvider, this.keyProvider, this.linkAccountManagerProvider, this.linkAccountProvider));
            // With the ModeProvider that build supplies, this cached mode is
            // EventReporter.Mode.Custom.
            this.modeProvider = dagger.internal.DoubleCheck.provider(CustomModeFactory.create(modeProvider));
            // Not cached; each get on it calls d0's factory again.
            this.errorReporterProvider = com.stripe.android.payments.core.injection.d0.a(this.contextProvider, this.workContextProvider, this.loggerProvider);
            // Cached wrapper around the shared DurationProviderFactory instance.
            this.durationProvider = dagger.internal.DoubleCheck.provider(DurationProviderFactory.create());
            this.publishableKeyProvider = e0.a(this.keyProvider);
            this.deviceInfoProvider = com.stripe.android.core.utils.b.a(this.contextProvider);
        }

        /**
         * Returns a new builder each call; all of them point at this component.
         */
        @Override // com.stripe.android.paymentsheet.injection.PaymentSheetSubcomponent
        public PaymentOptionsSubcomponent.PaymentOptionsBuilder paymentOptionsBuilder() {
            return new PaymentOptionsBuilderImpl(this.self, null);
        }
    }

    /**
     * Collects the five root inputs; each field stays null until its setter runs.
     */
    public static final class PaymentSheetBuilderImpl implements PaymentSheetSubcomponent.PaymentSheetBuilder {
        public Application application;
        public Context context;
        public Set injectedSet;
        public String publishableKey;
        public SavedStateHandle savedStateHandle;

        public PaymentSheetBuilderImpl() {
        }

        public PaymentSheetBuilderImpl(j marker) {
            this();
        }

        /**
         * Checks run in this order and the first unset input throws IllegalStateException, so with
         * none set the error names Context.
         */
        @Override // com.stripe.android.paymentsheet.injection.PaymentSheetSubcomponent.PaymentSheetBuilder
        public PaymentSheetSubcomponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.context, Context.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.application, Application.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.injectedSet, Set.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.publishableKey, String.class);
            // New ModeProvider, CoroutineContextModule and CoreCommonModule on every call, so two
            // builds produce independent components with separate caches.
            return new PaymentSheetComponentImpl(new ModeProvider(), new CoroutineContextModule(), new CoreCommonModule(), this.context, this.application, this.savedStateHandle, this.injectedSet, this.publishableKey, null);
        }

        /**
         * Each setter throws NullPointerException on null and returns this, so calls can be
         * chained in any order before build.
         */
        @Override // com.stripe.android.paymentsheet.injection.PaymentSheetSubcomponent.PaymentSheetBuilder
        public PaymentSheetBuilderImpl application(Application application) {
            this.application = (Application) dagger.internal.Preconditions.checkNotNull(application);
            return this;
        }

        @Override // com.stripe.android.paymentsheet.injection.PaymentSheetSubcomponent.PaymentSheetBuilder
        public PaymentSheetBuilderImpl context(Context context) {
            this.context = (Context) dagger.internal.Preconditions.checkNotNull(context);
            return this;
        }

        @Override // com.stripe.android.paymentsheet.injection.PaymentSheetSubcomponent.PaymentSheetBuilder
        public PaymentSheetBuilderImpl publishableKey(String str) {
            this.publishableKey = (String) dagger.internal.Preconditions.checkNotNull(str);
            return this;
        }

        @Override // com.stripe.android.paymentsheet.injection.PaymentSheetSubcomponent.PaymentSheetBuilder
        public PaymentSheetBuilderImpl injectedSet(Set set) {
            this.injectedSet = (Set) dagger.internal.Preconditions.checkNotNull(set);
            return this;
        }

        @Override // com.stripe.android.paymentsheet.injection.PaymentSheetSubcomponent.PaymentSheetBuilder
        public PaymentSheetBuilderImpl savedStateHandle(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = (SavedStateHandle) dagger.internal.Preconditions.checkNotNull(savedStateHandle);
            return this;
        }
    }
}
