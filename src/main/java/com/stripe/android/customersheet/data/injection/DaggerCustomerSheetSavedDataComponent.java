/*
 * Implements CustomerSheetSavedDataComponent by wiring providers around a supplied Application and
 * CustomerSessionProvider. initialize builds two memoized shared objects, a
 * CustomerSessionElementsSessionManager and a CustomerRepository. Both rest on the Stripe API
 * repository, analytics, logger and coroutine context providers. Unlike the adapter-based
 * component, each getter constructs a new data source object per call. These objects share state
 * only through the two memoized objects and the memoized coroutine context and logger. The
 * saved-selection source is built both on its own and inside the initialization source, so the
 * initialization source always gets a new one. The builder requires both inputs before build.
 */
package com.stripe.android.customersheet.data.injection;

import android.app.Application;

import com.stripe.android.common.di.ApplicationDependencyFactory;
import com.stripe.android.common.di.DependencyModule;
import com.stripe.android.common.di.DependencyModuleFactory;
import com.stripe.android.core.Logger;
import com.stripe.android.core.injection.CoreCommonModule;
import com.stripe.android.core.injection.CoreCommonModuleFactory;
import com.stripe.android.core.injection.CoroutineContextModule;
import com.stripe.android.core.injection.CoroutineContextModuleFactory;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutorFactory;
import com.stripe.android.customersheet.CustomerSheet;
import com.stripe.android.customersheet.data.CustomerSessionElementsSessionManager;
import com.stripe.android.customersheet.data.CustomerSessionInitializationDataSource;
import com.stripe.android.customersheet.data.CustomerSessionIntentDataSource;
import com.stripe.android.customersheet.data.CustomerSessionPaymentMethodDataSource;
import com.stripe.android.customersheet.data.CustomerSessionSavedSelectionDataSource;
import com.stripe.android.customersheet.data.CustomerSheetInitializationDataSource;
import com.stripe.android.customersheet.data.CustomerSheetIntentDataSource;
import com.stripe.android.customersheet.data.CustomerSheetPaymentMethodDataSource;
import com.stripe.android.customersheet.data.CustomerSheetSavedSelectionDataSource;
import com.stripe.android.customersheet.data.DefaultCustomerSessionElementsSessionManagerFactory;
import com.stripe.android.customersheet.injection.FlagFactory;
import com.stripe.android.customersheet.injection.FunctionFactory;
import com.stripe.android.customersheet.injection.FunctionProviderFactory;
import com.stripe.android.customersheet.injection.PaymentConfigurationFromContextFactory;
import com.stripe.android.customersheet.injection.SetFactory;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.PaymentAnalyticsRequestFactoryFactory;
import com.stripe.android.networking.StripeApiRepositoryFactory;
import com.stripe.android.payments.core.analytics.RealErrorReporter;
import com.stripe.android.payments.core.analytics.RealErrorReporterFactory;
import com.stripe.android.paymentsheet.repositories.CustomerApiRepositoryFactory;
import com.stripe.android.paymentsheet.repositories.CustomerRepository;
import com.stripe.android.paymentsheet.repositories.ElementsSessionRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class DaggerCustomerSheetSavedDataComponent {

    public static final class DaggerCustomerSheetSavedDataComponentImpl implements CustomerSheetSavedDataComponent {

        public final DaggerCustomerSheetSavedDataComponentImpl self;

        /**
         * Kept directly, beside applicationProvider, because the create helpers below build
         * objects without going through providers.
         */
        public final Application application;

        public Provider applicationProvider;

        public Provider sheetDataProvider;

        public Provider sheetModuleProvider;

        public Provider coroutineContextProvider;

        public Provider apiRequestProvider;

        public Provider loggerProvider;

        public Provider analyticsRequestExecutorProvider;

        public Provider stripeRepositoryProvider;

        public Provider savedStateProvider;

        public Provider platformStateProvider;

        public Provider paymentRepositoryProvider;

        public Provider functionProvider;

        public Provider customerSheetInputProvider;

        public Provider errorReporterProvider;

        /**
         * The memoized session manager. Every data source this component creates receives this
         * same instance.
         */
        public Provider selectionDataSourceProvider;

        /**
         * A memoized CustomerRepository, shared by the payment method and saved selection sources.
         */
        public Provider customerSessionRepositoryProvider;

        /**
         * Receives the null marker from build and just forwards to the five-argument constructor.
         */
        public DaggerCustomerSheetSavedDataComponentImpl(CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule, DependencyModule dependencyModule, Application application, CustomerSheet.CustomerSessionProvider configuration, CustomerSheetDataBase marker) {
            this(coroutineContextModule, coreCommonModule, dependencyModule, application, configuration);
        }

        /**
         * Getters do not cache: two calls to the same getter return two distinct objects, though
         * both share the memoized manager and repository.
         */
        @Override
        public CustomerSheetSavedSelectionDataSource getSavedSelectionRepository() {
            return createCustomerSessionSavedSelectionDataSource();
        }

        @Override
        public CustomerSheetIntentDataSource getCustomerSessionRepository() {
            return createCustomerSessionRepository();
        }

        @Override
        public CustomerSheetPaymentMethodDataSource getSelectionRepository() {
            return createSelectionRepository();
        }

        @Override
        public CustomerSheetInitializationDataSource getSavedSelectionDataSource() {
            return createSavedSelectionDataSource();
        }

        /**
         * Builds a new CustomerSessionSavedSelectionDataSource for its second argument instead of
         * reusing one returned by getSavedSelectionRepository.
         */
        public final CustomerSessionInitializationDataSource createSavedSelectionDataSource() {
            return new CustomerSessionInitializationDataSource((CustomerSessionElementsSessionManager) this.selectionDataSourceProvider.get(), createCustomerSessionSavedSelectionDataSource(), (CoroutineContext) this.coroutineContextProvider.get());
        }

        /**
         * Supplies only the shared manager and passes null as the second constructor argument.
         */
        public final CustomerSessionIntentDataSource createCustomerSessionRepository() {
            return new CustomerSessionIntentDataSource((CustomerSessionElementsSessionManager) this.selectionDataSourceProvider.get(), null);
        }

        /**
         * Its error reporter comes from createErrorReporter, which makes a new RealErrorReporter
         * per call, not from errorReporterProvider.
         */
        public final CustomerSessionPaymentMethodDataSource createSelectionRepository() {
            return new CustomerSessionPaymentMethodDataSource((CustomerSessionElementsSessionManager) this.selectionDataSourceProvider.get(), (CustomerRepository) this.customerSessionRepositoryProvider.get(), createErrorReporter(), (CoroutineContext) this.coroutineContextProvider.get());
        }

        /**
         * Each call also builds a new Function1 through createContextFunction.
         */
        public final CustomerSessionSavedSelectionDataSource createCustomerSessionSavedSelectionDataSource() {
            return new CustomerSessionSavedSelectionDataSource((CustomerSessionElementsSessionManager) this.selectionDataSourceProvider.get(), (CustomerRepository) this.customerSessionRepositoryProvider.get(), createContextFunction(), (CoroutineContext) this.coroutineContextProvider.get());
        }

        /**
         * Constructs the executor directly from the memoized logger and coroutine context,
         * bypassing analyticsRequestExecutorProvider.
         */
        public final DefaultAnalyticsRequestExecutor createAnalyticsRequestExecutor() {
            return new DefaultAnalyticsRequestExecutor((Logger) this.loggerProvider.get(), (CoroutineContext) this.coroutineContextProvider.get());
        }

        /**
         * Calls the static CustomerSheetFunctionFactory method with the stored Application. That
         * method throws NullPointerException if the module returns null.
         */
        public final Function1 createContextFunction() {
            return CustomerSheetFunctionFactory.provideCustomerSheetFunction(this.application, (CoroutineContext) this.coroutineContextProvider.get());
        }

        /**
         * Assigns fields in dependency order, because each create call takes the Provider a field
         * holds at that moment. For example, stripeRepositoryProvider needs apiRequestProvider,
         * loggerProvider and analyticsRequestExecutorProvider already set, or it would receive
         * null.
         */
        public final void initialize(CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule, DependencyModule dependencyModule, Application application, CustomerSheet.CustomerSessionProvider configuration) {
            this.applicationProvider = InstanceFactory.create(application);
            this.sheetDataProvider = PaymentConfigurationFromContextFactory.create(this.applicationProvider);
            // sheetModuleProvider is derived from sheetDataProvider and feeds the request factory
            // and the Stripe repository.
            this.sheetModuleProvider = FunctionProviderFactory.create(this.sheetDataProvider);
            // One memoized coroutine context, shared by every provider and create helper in this
            // component.
            this.coroutineContextProvider = DoubleCheck.provider(CoroutineContextModuleFactory.create(coroutineContextModule));
            this.apiRequestProvider = PaymentAnalyticsRequestFactoryFactory.create(this.applicationProvider, this.sheetModuleProvider, SetFactory.create());
            this.loggerProvider = DoubleCheck.provider(CoreCommonModuleFactory.create(coreCommonModule, FlagFactory.create()));
            this.analyticsRequestExecutorProvider = DefaultAnalyticsRequestExecutorFactory.create(this.loggerProvider, this.coroutineContextProvider);
            this.stripeRepositoryProvider = StripeApiRepositoryFactory.create(this.applicationProvider, this.sheetModuleProvider, this.coroutineContextProvider, SetFactory.create(), this.apiRequestProvider, this.analyticsRequestExecutorProvider, this.loggerProvider);
            this.savedStateProvider = DependencyModuleFactory.create(dependencyModule);
            this.platformStateProvider = ApplicationDependencyFactory.create(this.applicationProvider);
            // Needs the Stripe repository, sheetDataProvider, coroutine context,
            // savedStateProvider and platformStateProvider, all assigned above.
            this.paymentRepositoryProvider = ElementsSessionRepositoryFactory.create(this.stripeRepositoryProvider, this.sheetDataProvider, this.coroutineContextProvider, this.savedStateProvider, this.platformStateProvider);
            // This provider form of the context function feeds the session manager. The create
            // helpers call the static method directly instead.
            this.functionProvider = CustomerSheetFunctionFactory.create(this.applicationProvider, this.coroutineContextProvider);
            this.customerSheetInputProvider = InstanceFactory.create(configuration);
            // Only the manager and repository factories below use this provider. The create
            // helpers make their own reporter.
            this.errorReporterProvider = RealErrorReporterFactory.create(this.analyticsRequestExecutorProvider, this.apiRequestProvider);
            // Memoized so every data source shares one session manager. FunctionFactory.create()
            // is supplied inline.
            this.selectionDataSourceProvider = DoubleCheck.provider(DefaultCustomerSessionElementsSessionManagerFactory.create(this.paymentRepositoryProvider, this.functionProvider, this.customerSheetInputProvider, this.errorReporterProvider, FunctionFactory.create(), this.coroutineContextProvider));
            // Also memoized. Built from the Stripe repository, sheetDataProvider, logger, error
            // reporter, coroutine context and an inline SetFactory provider.
            this.customerSessionRepositoryProvider = DoubleCheck.provider(CustomerApiRepositoryFactory.create(this.stripeRepositoryProvider, this.sheetDataProvider, this.loggerProvider, this.errorReporterProvider, this.coroutineContextProvider, SetFactory.create()));
        }

        /**
         * Gets a Function0 from FunctionProviderFactory's static helper, passing sheetDataProvider
         * itself rather than its value.
         */
        public final Function0 createSelectionStateProvider() {
            return FunctionProviderFactory.provideFunction(this.sheetDataProvider);
        }

        /**
         * Builds a new request factory on each call from the stored Application, a new Function0
         * and the set from SetFactory.provideSet.
         */
        public final PaymentAnalyticsRequestFactory createPaymentAnalyticsRequestFactory() {
            return new PaymentAnalyticsRequestFactory(this.application, createSelectionStateProvider(), SetFactory.provideSet());
        }

        /**
         * Pairs a new executor with a new request factory, so each payment method data source gets
         * its own reporter objects.
         */
        public final RealErrorReporter createErrorReporter() {
            return new RealErrorReporter(createAnalyticsRequestExecutor(), createPaymentAnalyticsRequestFactory());
        }

        /**
         * Stores the Application for the create helpers, then runs initialize to fill every
         * provider field.
         */
        public DaggerCustomerSheetSavedDataComponentImpl(CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule, DependencyModule dependencyModule, Application application, CustomerSheet.CustomerSessionProvider configuration) {
            this.self = this;
            this.application = application;
            initialize(coroutineContextModule, coreCommonModule, dependencyModule, application, configuration);
        }
    }

    /**
     * Returns a new builder with neither input set.
     */
    public static CustomerSheetSavedDataComponent.CustomerSheetSavedDataComponentBuilder builder() {
        return new DaggerCustomerSheetSavedDataComponentBuilder(null);
    }

    /**
     * Gathers the Application and the CustomerSessionProvider. Each setter null-checks its value
     * and returns the builder for chaining.
     */
    public static final class DaggerCustomerSheetSavedDataComponentBuilder implements CustomerSheetSavedDataComponent.CustomerSheetSavedDataComponentBuilder {

        public Application application;

        public CustomerSheet.CustomerSessionProvider configuration;

        // The marker parameter only selects this constructor.
        public DaggerCustomerSheetSavedDataComponentBuilder(CustomerSheetDataBase marker) {
            this();
        }

        @Override
        public DaggerCustomerSheetSavedDataComponentBuilder setApplication(Application application) {
            // Throws NullPointerException at once on null, so build only has to detect a setter
            // that was never called.
            this.application = (Application) Preconditions.checkNotNull(application);
            return this;
        }

        // The provider is null-checked and kept by the builder.
        @Override
        public DaggerCustomerSheetSavedDataComponentBuilder setConfiguration(CustomerSheet.CustomerSessionProvider configuration) {
            this.configuration = (CustomerSheet.CustomerSessionProvider) Preconditions.checkNotNull(configuration);
            return this;
        }

        /**
         * Throws IllegalStateException if either setter was skipped. Each successful build makes a
         * new component with new modules, so memoized objects are not shared between builds.
         */
        @Override
        public CustomerSheetSavedDataComponent build() {
            Preconditions.checkBuilderRequirement(this.application, Application.class);
            Preconditions.checkBuilderRequirement(this.configuration, CustomerSheet.CustomerSessionProvider.class);
            return new DaggerCustomerSheetSavedDataComponentImpl(new CoroutineContextModule(), new CoreCommonModule(), new DependencyModule(), this.application, this.configuration, null);
        }

        /**
         * Leaves both fields null until the setters run.
         */
        public DaggerCustomerSheetSavedDataComponentBuilder() {
        }
    }
}
