/*
 * Dependency graph for the Google Pay payment method launcher. ComponentBuilder collects seven
 * required values, and build() creates a ComponentImpl. Its initialize() wires providers for the
 * config, the PaymentsClient, the logger, the coroutine context, the JSON factory, analytics,
 * error reporting and DefaultGooglePayRepository. ComponentImpl.builder() then hands out a
 * ViewModelComponentBuilder; after setArgs and setSavedStateHandle, its build() yields a
 * ViewModelComponentImpl. That component's viewModel() assembles the ViewModel from the parent's
 * cached instances plus objects made per call. Providers wrapped in DoubleCheck hold one instance
 * per ComponentImpl, so every ViewModel built from the same ComponentImpl shares them.
 */
package com.stripe.android.googlepaylauncher.injection;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.CardBrandFilter;
import com.stripe.android.GooglePayJsonFactory;
import com.stripe.android.GooglePayJsonFactory_Factory;
import com.stripe.android.core.Logger;
import com.stripe.android.core.injection.CoreCommonModule;
import com.stripe.android.core.injection.CoreCommonModule_ProvideLoggerFactory;
import com.stripe.android.core.injection.CoroutineContextModule;
import com.stripe.android.core.injection.CoroutineContextModule_ProvideCoroutineContextFactory;
import com.stripe.android.core.networking.ApiRequest;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor_Factory;
import com.stripe.android.googlepaylauncher.DefaultPaymentsClientFactoryFactory;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherContractV2;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherViewModel;
import com.stripe.android.googlepaylauncher.GooglePayRepository;
import com.stripe.android.googlepaylauncher.GooglePayRepositoryFactory;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory_Factory;
import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.payments.core.analytics.RealErrorReporterFactory_Impl;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

/**
 * Holds no state; the static builder() is its only entry point.
 */
public abstract class DaggerGooglePayPaymentMethodLauncherComponent {

    /**
     * Collects the component's inputs. Each setter rejects null at once with NullPointerException
     * and returns this for chaining. Setters may be called in any order or more than once, and the
     * last value wins.
     */
    public static final class ComponentBuilder implements GooglePayLauncherComponent.Builder {
        public Set<String> allowedNetworks;
        public CardBrandFilter cardBrandFilter;
        public GooglePayPaymentMethodLauncher.Config config;
        public Context context;
        public Boolean isProduction;
        public Function0 onError;
        public Function0 onReady;

        public ComponentBuilder() {
        }

        @Override // com.stripe.android.googlepaylauncher.injection.GooglePayLauncherComponent.Builder
        public ComponentBuilder allowedNetworks(Set<String> set) {
            this.allowedNetworks = (Set) Preconditions.checkNotNull(set);
            return this;
        }

        @Override // com.stripe.android.googlepaylauncher.injection.GooglePayLauncherComponent.Builder
        public ComponentBuilder cardBrandFilter(CardBrandFilter cardBrandFilter) {
            this.cardBrandFilter = (CardBrandFilter) Preconditions.checkNotNull(cardBrandFilter);
            return this;
        }

        @Override // com.stripe.android.googlepaylauncher.injection.GooglePayLauncherComponent.Builder
        public ComponentBuilder config(GooglePayPaymentMethodLauncher.Config config) {
            this.config = (GooglePayPaymentMethodLauncher.Config) Preconditions.checkNotNull(config);
            return this;
        }

        @Override // com.stripe.android.googlepaylauncher.injection.GooglePayLauncherComponent.Builder
        public ComponentBuilder context(Context context) {
            this.context = (Context) Preconditions.checkNotNull(context);
            return this;
        }

        @Override // com.stripe.android.googlepaylauncher.injection.GooglePayLauncherComponent.Builder
        public GooglePayLauncherComponent build() {
            // Every input is required. The first unset one, checked in this order, makes build()
            // throw IllegalStateException naming its class. Fresh CoroutineContextModule and
            // CoreCommonModule instances are created for each build.
            Preconditions.checkBuilderRequirement(this.context, Context.class);
            Preconditions.checkBuilderRequirement(this.isProduction, Boolean.class);
            Preconditions.checkBuilderRequirement(this.onReady, Function0.class);
            Preconditions.checkBuilderRequirement(this.onError, Function0.class);
            Preconditions.checkBuilderRequirement(this.allowedNetworks, Set.class);
            Preconditions.checkBuilderRequirement(this.config, GooglePayPaymentMethodLauncher.Config.class);
            Preconditions.checkBuilderRequirement(this.cardBrandFilter, CardBrandFilter.class);
            return new ComponentImpl(new CoroutineContextModule(), new CoreCommonModule(), this.context, this.isProduction, this.onReady, this.onError, this.allowedNetworks, this.config, this.cardBrandFilter);
        }

        @Override // com.stripe.android.googlepaylauncher.injection.GooglePayLauncherComponent.Builder
        public ComponentBuilder isProduction(boolean z) {
            // Boolean.valueOf never returns null, so this check cannot fail. The field is boxed so
            // that build() can tell an unset flag (null) from false.
            this.isProduction = (Boolean) Preconditions.checkNotNull(Boolean.valueOf(z));
            return this;
        }

        @Override // com.stripe.android.googlepaylauncher.injection.GooglePayLauncherComponent.Builder
        public ComponentBuilder onError(Function0 onError) {
            this.onError = (Function0) Preconditions.checkNotNull(onError);
            return this;
        }

        @Override // com.stripe.android.googlepaylauncher.injection.GooglePayLauncherComponent.Builder
        public ComponentBuilder onReady(Function0 onReady) {
            this.onReady = (Function0) Preconditions.checkNotNull(onReady);
            return this;
        }
    }

    /**
     * One graph per ComponentBuilder.build(). The constructor stores the values that the create*
     * helpers read directly, then initialize() builds the provider chain. The non-final provider
     * fields are assigned only in initialize().
     */
    public static final class ComponentImpl implements GooglePayLauncherComponent {
        public Provider allowedNetworksProvider;
        public Provider analyticsRequestExecutorProvider;
        public Provider analyticsRequestFactory;
        public Provider analyticsRequestFactoryProvider;
        public Provider cardBrandFilterProvider;
        /**
         * Kept as plain fields because the create* helpers pass them straight into constructors
         * rather than through providers.
         */
        public final Set<String> allowedNetworks;
        public Provider configProvider;
        public final ComponentImpl componentImpl;
        public final Context context;
        public Provider contextFactoryProvider;
        public Provider contextProvider;
        public Provider coroutineContextProvider;
        public Provider errorReporter;
        public Provider errorReporterProvider;
        public Provider googlePayContextProvider;
        public Provider googlePayLauncherFactoryProvider;
        public Provider googlePayRepositoryProvider;
        public Provider isProductionProvider;
        public Provider jsonFactoryProvider;
        public Provider loggerProvider;
        public final Function0 onError;
        public Provider onErrorProvider;
        public final Function0 onReady;
        public Provider onReadyProvider;

        public ComponentImpl(CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule, Context context, Boolean bool, Function0 onReady, Function0 onError, Set<String> set, GooglePayPaymentMethodLauncher.Config config, CardBrandFilter cardBrandFilter) {
            // Self-reference passed to each ViewModelComponentBuilder so that child components
            // reach this graph's providers.
            this.componentImpl = this;
            this.onReady = onReady;
            this.onError = onError;
            this.context = context;
            this.allowedNetworks = set;
            initialize(coroutineContextModule, coreCommonModule, context, bool, onReady, onError, set, config, cardBrandFilter);
        }

        /**
         * Not cached: each call builds a new executor from the shared logger and coroutine
         * context.
         */
        public final DefaultAnalyticsRequestExecutor createAnalyticsRequestExecutor() {
            return new DefaultAnalyticsRequestExecutor((Logger) this.loggerProvider.get(), (CoroutineContext) this.coroutineContextProvider.get());
        }

        /**
         * Builds a new factory on every call from the stored context, the onReady function and the
         * allowedNetworks set. It does not go through the cached analyticsRequestFactoryProvider.
         */
        public final PaymentAnalyticsRequestFactory createPaymentAnalyticsRequestFactory() {
            return new PaymentAnalyticsRequestFactory(this.context, this.onReady, this.allowedNetworks);
        }

        /**
         * Called once per viewModel(). Each StripeApiRepository gets its own analytics request
         * factory and executor, but shares the logger and coroutine context singletons with the
         * rest of the graph. Arguments are positional: context, onReady, coroutine context,
         * allowedNetworks, then the two helpers and the logger.
         */
        public final StripeApiRepository createStripeApiRepository() {
            return new StripeApiRepository(this.context, this.onReady, (CoroutineContext) this.coroutineContextProvider.get(), this.allowedNetworks, createPaymentAnalyticsRequestFactory(), createAnalyticsRequestExecutor(), (Logger) this.loggerProvider.get());
        }

        /**
         * Order matters. Each Dagger factory captures the Provider objects handed to its create(),
         * so a provider must be assigned before any factory that depends on it is built. Moving a
         * line earlier would capture a null field, which then fails on the first get().
         */
        public final void initialize(CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule, Context context, Boolean bool, Function0 onReady, Function0 onError, Set<String> set, GooglePayPaymentMethodLauncher.Config config, CardBrandFilter cardBrandFilter) {
            // InstanceFactory wraps a fixed value, so these providers always return the objects
            // given to the builder.
            this.configProvider = InstanceFactory.create(config);
            this.contextProvider = InstanceFactory.create(context);
            this.contextFactoryProvider = DefaultPaymentsClientFactoryFactory.create(this.contextProvider);
            // DoubleCheck keeps the first result, so the whole graph shares a single
            // DefaultPaymentsClientFactory.
            Provider googlePayContext = DoubleCheck.provider(this.contextFactoryProvider);
            this.googlePayContextProvider = googlePayContext;
            // Yields the PaymentsClient that viewModel() casts and uses. It is built once, from
            // the config and the shared DefaultPaymentsClientFactory.
            this.googlePayRepositoryProvider = DoubleCheck.provider(PaymentsClientProvider.create(this.configProvider, googlePayContext));
            this.coroutineContextProvider = DoubleCheck.provider(CoroutineContextModule_ProvideCoroutineContextFactory.create(coroutineContextModule));
            this.isProductionProvider = InstanceFactory.create(bool);
            // The logger is built once per graph from the isProduction flag provider.
            this.loggerProvider = DoubleCheck.provider(CoreCommonModule_ProvideLoggerFactory.create(coreCommonModule, this.isProductionProvider));
            this.onReadyProvider = InstanceFactory.create(onReady);
            this.onErrorProvider = InstanceFactory.create(onError);
            Provider cardBrandFilterInstance = InstanceFactory.create(cardBrandFilter);
            this.cardBrandFilterProvider = cardBrandFilterInstance;
            // The JSON factory is built once, from the onReady and onError functions, the config
            // and the card brand filter.
            this.jsonFactoryProvider = DoubleCheck.provider(GooglePayJsonFactory_Factory.create(this.onReadyProvider, this.onErrorProvider, this.configProvider, cardBrandFilterInstance));
            // Unscoped: each get() makes a new DefaultAnalyticsRequestExecutor. The cached error
            // reporter pulls one only when it is first built.
            this.analyticsRequestExecutorProvider = DefaultAnalyticsRequestExecutor_Factory.create(this.loggerProvider, this.coroutineContextProvider);
            Provider allowedNetworksInstance = InstanceFactory.create(set);
            this.allowedNetworksProvider = allowedNetworksInstance;
            this.analyticsRequestFactory = PaymentAnalyticsRequestFactory_Factory.create(this.contextProvider, this.onReadyProvider, allowedNetworksInstance);
            // The DoubleCheck-wrapped form is the one that feeds the error reporter, so it sees a
            // single analytics request factory.
            this.analyticsRequestFactoryProvider = DoubleCheck.provider(this.analyticsRequestFactory);
            this.errorReporter = RealErrorReporterFactory_Impl.create(this.analyticsRequestExecutorProvider, this.analyticsRequestFactoryProvider);
            // The error reporter is cached too, so the repository and any other consumer share one
            // reporter per graph.
            this.errorReporterProvider = DoubleCheck.provider(this.errorReporter);
            // Yields the DefaultGooglePayRepository, one per graph, that viewModel() casts to
            // GooglePayRepository.
            this.googlePayLauncherFactoryProvider = DoubleCheck.provider(GooglePayRepositoryFactory.create(this.contextProvider, this.configProvider, this.loggerProvider, this.errorReporterProvider, this.cardBrandFilterProvider));
        }

        @Override // com.stripe.android.googlepaylauncher.injection.GooglePayLauncherComponent
        public ViewModelComponent.ViewModelBuilder builder() {
            // Each call returns a fresh, empty builder tied to this graph, so several ViewModel
            // components can share one ComponentImpl.
            return new ViewModelComponentBuilder(this.componentImpl);
        }
    }

    /**
     * Collects the per-ViewModel inputs. Setters reject null at once, and both values must be set
     * before build().
     */
    public static final class ViewModelComponentBuilder implements ViewModelComponent.ViewModelBuilder {
        public GooglePayPaymentMethodLauncherContractV2.Args args;
        public final ComponentImpl component;
        public SavedStateHandle savedStateHandle;

        public ViewModelComponentBuilder(ComponentImpl componentImpl) {
            this.component = componentImpl;
        }

        @Override // com.stripe.android.googlepaylauncher.injection.ViewModelComponent.ViewModelBuilder
        public ViewModelComponent build() {
            // Throws IllegalStateException if args or the SavedStateHandle was never set; args is
            // checked first.
            Preconditions.checkBuilderRequirement(this.args, GooglePayPaymentMethodLauncherContractV2.Args.class);
            Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
            return new ViewModelComponentImpl(this.component, this.args, this.savedStateHandle);
        }

        @Override // com.stripe.android.googlepaylauncher.injection.ViewModelComponent.ViewModelBuilder
        public ViewModelComponentBuilder setArgs(GooglePayPaymentMethodLauncherContractV2.Args args) {
            this.args = (GooglePayPaymentMethodLauncherContractV2.Args) Preconditions.checkNotNull(args);
            return this;
        }

        @Override // com.stripe.android.googlepaylauncher.injection.ViewModelComponent.ViewModelBuilder
        public ViewModelComponentBuilder setSavedStateHandle(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = (SavedStateHandle) Preconditions.checkNotNull(savedStateHandle);
            return this;
        }
    }

    /**
     * Child of a ComponentImpl that holds the ViewModel's args and SavedStateHandle. It reads the
     * parent's providers when needed rather than copying them.
     */
    public static final class ViewModelComponentImpl implements ViewModelComponent {
        public final GooglePayPaymentMethodLauncherContractV2.Args args;
        public final ComponentImpl componentImpl;
        public final SavedStateHandle handle;
        public final ViewModelComponentImpl viewModelComponentImpl;

        public ViewModelComponentImpl(ComponentImpl componentImpl, GooglePayPaymentMethodLauncherContractV2.Args args, SavedStateHandle savedStateHandle) {
            this.viewModelComponentImpl = this;
            this.componentImpl = componentImpl;
            this.args = args;
            this.handle = savedStateHandle;
        }

        public final ApiRequest.Options createApiRequestOptions() {
            // Creates new options on each call from the parent's onReady and onError functions.
            return new ApiRequest.Options(this.componentImpl.onReady, this.componentImpl.onError);
        }

        @Override // com.stripe.android.googlepaylauncher.injection.ViewModelComponent
        public GooglePayPaymentMethodLauncherViewModel viewModel() {
            // Every call builds a new ViewModel. The PaymentsClient, JSON factory and repository
            // are the parent's cached instances, while the request options and StripeApiRepository
            // are created afresh. The handle passed is the one given to the builder.
            return new GooglePayPaymentMethodLauncherViewModel((com.google.android.gms.wallet.PaymentsClient) this.componentImpl.googlePayRepositoryProvider.get(), createApiRequestOptions(), this.args, this.componentImpl.createStripeApiRepository(), (GooglePayJsonFactory) this.componentImpl.jsonFactoryProvider.get(), (GooglePayRepository) this.componentImpl.googlePayLauncherFactoryProvider.get(), this.handle);
        }
    }

    /**
     * Each call starts an independent builder and, after build(), an independent graph.
     */
    public static GooglePayLauncherComponent.Builder builder() {
        return new ComponentBuilder();
    }
}
