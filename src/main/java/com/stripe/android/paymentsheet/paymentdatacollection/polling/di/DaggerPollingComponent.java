/*
 * Builds what PollingViewModel depends on. The builder gathers an Application, a poller Config and
 * a CoroutineDispatcher, and the component turns them into a DefaultIntentStatusPoller backed by a
 * StripeApiRepository, its analytics request factory and an executor. The coroutine context and
 * logger are memoized once per component and shared by every poller it makes, while the Context,
 * Function0, Set and all network objects are built anew on each request. Each subcomponent
 * builder, once given view-model arguments and a SavedStateHandle, creates a PollingViewModel with
 * its own fresh poller.
 */
package com.stripe.android.paymentsheet.paymentdatacollection.polling.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.core.injection.CoreCommonModule;
import com.stripe.android.core.injection.CoroutineContextModule;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingViewModel;
import com.stripe.android.polling.DefaultIntentStatusPoller;
import com.stripe.android.polling.IntentStatusPoller;

import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class DaggerPollingComponent {
    public static PollingComponent.Builder builder() {
        // Passes a null holder, so the builder starts empty, and build rejects it until all three
        // setters have run.
        return new PollingComponentBuilder((PollingComponentHolder) null);
    }

    /**
     * Holds the three builder inputs for its lifetime and makes new network objects for each
     * poller. Only coroutineContextProvider and loggerProvider keep state between calls.
     */
    public static final class PollingComponentImpl implements PollingComponent {
        public final Application application;

        public final IntentStatusPoller.Config config;

        /**
         * Holds the CoroutineDispatcher given to setCoroutineScope and passes it unchanged to
         * every DefaultIntentStatusPoller.
         */
        public final CoroutineDispatcher coroutineScope;

        public final PollingComponentImpl self = this;

        public Provider<com.stripe.android.core.Logger> loggerProvider;

        public Provider<Application> applicationFactory;

        public Provider<Context> contextProvider;

        public Provider<CoroutineContext> coroutineContextProvider;

        public Provider<PaymentConfiguration> paymentConfigurationProvider;

        public PollingComponentImpl(CoroutineContextModule coroutineContextModuleParam,
                CoreCommonModule coreCommonModuleParam, Application applicationParam,
                IntentStatusPoller.Config configParam, CoroutineDispatcher coroutineScopeParam,
                PollingComponentHolder holder) {
            this(coroutineContextModuleParam, coreCommonModuleParam, applicationParam, configParam, coroutineScopeParam);
        }

        public PollingComponentImpl(CoroutineContextModule coroutineContextModuleParam,
                CoreCommonModule coreCommonModuleParam, Application applicationParam,
                IntentStatusPoller.Config configParam, CoroutineDispatcher coroutineScopeParam) {
            this.application = applicationParam;
            this.config = configParam;
            this.coroutineScope = coroutineScopeParam;
            initialize(coroutineContextModuleParam, coreCommonModuleParam, applicationParam, configParam, coroutineScopeParam);

        }

        /**
         * DoubleCheck.provider memoizes, so the coroutine context and logger are computed on the
         * first get() and then shared by every repository and executor of this component. The
         * Context and PaymentConfiguration providers are plain factories that recompute on each
         * get(). applicationFactory must be assigned before contextProvider, and contextProvider
         * before paymentConfigurationProvider, because create copies the field value at that
         * moment.
         */
        public final void initialize(final CoroutineContextModule coroutineContextModuleParam,
                final CoreCommonModule coreCommonModuleParam, final Application applicationParam,
                final IntentStatusPoller.Config configParam, final CoroutineDispatcher coroutineScopeParam) {
            this.coroutineContextProvider = dagger.internal.DoubleCheck.provider(com.stripe.android.core.injection.d.a(coroutineContextModuleParam));
            // The logger's provider is built from the CoreCommonModule and the shared
            // PollingEnabledFactory instance.
            this.loggerProvider = dagger.internal.DoubleCheck.provider(com.stripe.android.core.injection.b.a(coreCommonModuleParam, PollingEnabledFactory.create()));
            this.applicationFactory = InstanceFactory.create(applicationParam);
            this.contextProvider = PollingContextFactory.create(this.applicationFactory);
            this.paymentConfigurationProvider = PollingPaymentConfigurationFactory.create(this.contextProvider);

        }

        /**
         * Returns a new, empty builder on each call, bound to this component through self.
         */
        @Override
        public PollingViewModelSubcomponent.Builder createViewModelSubcomponentBuilder() {
            return new PollingViewModelSubcomponentBuilder(this.self, null);
        }

        /**
         * Resolves a fresh Context for every Function0 it builds, because getContext bypasses
         * contextProvider and caches nothing.
         */
        public final kotlin.jvm.functions.Function0 createFunction() {
            return PollingFunctionFactory.provideFunction(getContext());
        }

        public final PaymentAnalyticsRequestFactory createRequestFactory() {
            return new PaymentAnalyticsRequestFactory(getContext(), createFunction(), PollingSetFactory.provideSet());
        }

        /**
         * One call traced: it resolves a Context itself and builds a Function0, which needs
         * another Context. It then builds a request factory, which resolves a third Context and
         * builds a second Function0 needing a fourth. That makes four Context lookups, two
         * Function0s and two Set fetches, while the logger and coroutine context come from their
         * memoized providers.
         */
        public final StripeApiRepository createApiRepository() {
            return new StripeApiRepository(getContext(), createFunction(), (CoroutineContext) coroutineContextProvider.get(), PollingSetFactory.provideSet(), createRequestFactory(), createAnalyticsRequestExecutor(), (com.stripe.android.core.Logger) loggerProvider.get());
        }

        /**
         * Calls the static PollingContextFactory helper directly instead of going through
         * contextProvider; both paths use the same check that rejects a null Context.
         */
        public final Context getContext() {
            return PollingContextFactory.provideContext(this.application);
        }

        /**
         * Every executor of this component shares the memoized logger and coroutine context.
         */
        public final DefaultAnalyticsRequestExecutor createAnalyticsRequestExecutor() {
            return new DefaultAnalyticsRequestExecutor((com.stripe.android.core.Logger) loggerProvider.get(), (CoroutineContext) coroutineContextProvider.get());
        }

        /**
         * Each call builds a whole new repository chain. The PaymentConfiguration goes in as a
         * provider, so its lookup is left to the poller.
         */
        public final DefaultIntentStatusPoller createStatusPoller() {
            return new DefaultIntentStatusPoller(createApiRepository(), this.paymentConfigurationProvider, this.config, this.coroutineScope);
        }

        /**
         * Static accessor the subcomponent uses, so that createViewModel gets a poller built from
         * the parent's state.
         */
        public static DefaultIntentStatusPoller getStatusPoller(PollingComponentImpl instance) {
            return instance.createStatusPoller();
        }
    }

    public static final class PollingViewModelSubcomponentBuilder implements PollingViewModelSubcomponent.Builder {
        public final PollingComponentImpl parentComponent;

        public SavedStateHandle savedStateHandle;

        public PollingViewModel.e viewModelArgs;

        public PollingViewModelSubcomponentBuilder(
                PollingComponentImpl parentComponentParam, PollingComponentHolder holder) {
            this(parentComponentParam);
        }

        public PollingViewModelSubcomponentBuilder(
                PollingComponentImpl parentComponentParam) {
            this.parentComponent = parentComponentParam;
        }

        @Override
        public PollingViewModelSubcomponentBuilder setViewModelArgs(PollingViewModel.e viewModelArgsParam) {
            // Refuses null at once with NullPointerException, before build is reached.
            this.viewModelArgs = (PollingViewModel.e) Preconditions.checkNotNull(viewModelArgsParam);
            return this;
        }

        @Override
        public PollingViewModelSubcomponentBuilder setSavedStateHandle(
                SavedStateHandle savedStateHandleParam) {
            this.savedStateHandle = (SavedStateHandle) Preconditions.checkNotNull(savedStateHandleParam);
            return this;
        }

        /**
         * Both values are required, and the SavedStateHandle is checked first. A missing one makes
         * checkBuilderRequirement throw IllegalStateException.
         */
        @Override
        public PollingViewModelSubcomponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelArgs, PollingViewModel.e.class);
            return new PollingViewModelSubcomponentImpl(parentComponent, savedStateHandle, viewModelArgs, null);

        }
    }

    public static final class PollingViewModelSubcomponentImpl implements PollingViewModelSubcomponent {
        public final PollingComponentImpl parentComponent;

        public final SavedStateHandle savedStateHandle;

        public final PollingViewModel.e viewModelArgs;

        public final PollingViewModelSubcomponentImpl self = this;

        public PollingViewModelSubcomponentImpl(
                PollingComponentImpl parentComponentParam,
                SavedStateHandle savedStateHandleParam, PollingViewModel.e viewModelArgsParam,
                PollingComponentHolder holder) {
            this(parentComponentParam, savedStateHandleParam, viewModelArgsParam);
        }

        public PollingViewModelSubcomponentImpl(
                PollingComponentImpl parentComponentParam,
                SavedStateHandle savedStateHandleParam, PollingViewModel.e viewModelArgsParam) {
            this.parentComponent = parentComponentParam;
            this.viewModelArgs = viewModelArgsParam;
            this.savedStateHandle = savedStateHandleParam;

        }

        /**
         * Each view model gets its own poller from the parent, a new instance of polling.c, and
         * the SavedStateHandle given to the builder.
         */
        @Override
        public PollingViewModel createViewModel() {
            return new PollingViewModel(this.viewModelArgs, PollingComponentImpl.getStatusPoller(this.parentComponent), new com.stripe.android.paymentsheet.paymentdatacollection.polling.c(), this.savedStateHandle);

        }
    }

    public static final class PollingComponentBuilder implements PollingComponent.Builder {
        public Application application;

        public IntentStatusPoller.Config config;

        public CoroutineDispatcher coroutineScope;

        public PollingComponentBuilder(PollingComponentHolder holder) {
            this();
        }

        public PollingComponentBuilder() {
        }

        @Override
        public PollingComponentBuilder setApplication(Application applicationParam) {
            this.application = (Application) Preconditions.checkNotNull(applicationParam);
            return this;
        }

        @Override
        public PollingComponentBuilder setConfig(IntentStatusPoller.Config configParam) {
            this.config = (IntentStatusPoller.Config) Preconditions.checkNotNull(configParam);
            return this;
        }

        @Override
        public PollingComponentBuilder setCoroutineScope(CoroutineDispatcher coroutineScopeParam) {
            this.coroutineScope = (CoroutineDispatcher) Preconditions.checkNotNull(coroutineScopeParam);
            return this;
        }

        /**
         * The checks run in the order application, config, coroutineScope, so only the first
         * missing input is reported. Each build creates new CoroutineContextModule and
         * CoreCommonModule instances, so memoized values are never shared between components.
         */
        @Override
        public PollingComponent build() {
            Preconditions.checkBuilderRequirement(application, Application.class);
            Preconditions.checkBuilderRequirement(config, IntentStatusPoller.Config.class);
            Preconditions.checkBuilderRequirement(coroutineScope, CoroutineDispatcher.class);
            return new PollingComponentImpl(new CoroutineContextModule(), new CoreCommonModule(), application, config, coroutineScope, null);

        }
    }
}
