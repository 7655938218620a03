/*
 * Implements CustomerSheetDataComponent by wiring a graph of providers around a supplied
 * Application and CustomerAdapter. The builder collects and null-checks both inputs. build
 * verifies they were set and constructs the implementation with new CoroutineContextModule,
 * CoreCommonModule and DependencyModule instances. The constructor runs initialize, which assigns
 * each provider field in dependency order and ends with a single DoubleCheck-wrapped data source.
 * Every getter returns that one memoized object, cast to the interface the getter declares, so all
 * four data source roles share one instance and its state for the component's lifetime.
 */
package com.stripe.android.customersheet.data.injection;

import android.app.Application;

import com.stripe.android.common.di.ApplicationDependencyFactory;
import com.stripe.android.common.di.DependencyModule;
import com.stripe.android.common.di.DependencyModuleFactory;
import com.stripe.android.core.injection.CoreCommonModule;
import com.stripe.android.core.injection.CoreCommonModuleFactory;
import com.stripe.android.core.injection.CoroutineContextModule;
import com.stripe.android.core.injection.CoroutineContextModuleFactory;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutorFactory;
import com.stripe.android.customersheet.CustomerAdapter;
import com.stripe.android.customersheet.data.CustomerAdapterDataSourceFactory;
import com.stripe.android.customersheet.data.CustomerSheetInitializationDataSource;
import com.stripe.android.customersheet.data.CustomerSheetIntentDataSource;
import com.stripe.android.customersheet.data.CustomerSheetPaymentMethodDataSource;
import com.stripe.android.customersheet.data.CustomerSheetSavedSelectionDataSource;
import com.stripe.android.customersheet.injection.FlagFactory;
import com.stripe.android.customersheet.injection.FunctionProviderFactory;
import com.stripe.android.customersheet.injection.PaymentConfigurationFromContextFactory;
import com.stripe.android.customersheet.injection.SetFactory;
import com.stripe.android.networking.PaymentAnalyticsRequestFactoryFactory;
import com.stripe.android.networking.StripeApiRepositoryFactory;
import com.stripe.android.payments.core.analytics.RealErrorReporterFactory;
import com.stripe.android.paymentsheet.repositories.ElementsSessionRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class DaggerCustomerSheetDataComponent {

    /**
     * Holds the provider graph. Its fields are filled by initialize during construction.
     */
    public static final class DaggerCustomerSheetDataComponentImpl implements CustomerSheetDataComponent {

        public final DaggerCustomerSheetDataComponentImpl self;

        public Provider applicationProvider;

        public Provider contextProvider;

        public Provider sharedPreferencesProvider;

        public Provider coroutineContextProvider;

        public Provider apiRequestProvider;

        public Provider loggerProvider;

        public Provider analyticsRequestExecutorProvider;

        public Provider stripeRepositoryProvider;

        public Provider savedStateProvider;

        public Provider paymentSheetDataProvider;

        public Provider repositoryProvider;

        public Provider customerSheetInputProvider;

        public Provider errorReporterProvider;

        /**
         * DoubleCheck memoizes this provider, so the first get builds the data source and later
         * calls return the same object.
         */
        public Provider savedSelectionProvider;

        /**
         * build calls this with a null marker. It only forwards to the five-argument constructor
         * below.
         */
        public DaggerCustomerSheetDataComponentImpl(CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule, DependencyModule dependencyModule, Application application, CustomerAdapter customerSheetInput, CustomerSheetDataDefaults marker) {
            this(coroutineContextModule, coreCommonModule, dependencyModule, application, customerSheetInput);
        }

        /**
         * Every getter casts the same shared object, so that object must implement all four data
         * source interfaces or the cast throws ClassCastException.
         */
        @Override
        public CustomerSheetSavedSelectionDataSource getSavedSelectionRepository() {
            return (CustomerSheetSavedSelectionDataSource) this.savedSelectionProvider.get();
        }

        /**
         * Returns the same instance as getSavedSelectionRepository, viewed as a
         * CustomerSheetIntentDataSource.
         */
        @Override
        public CustomerSheetIntentDataSource getCustomerSessionRepository() {
            return (CustomerSheetIntentDataSource) this.savedSelectionProvider.get();
        }

        @Override
        public CustomerSheetPaymentMethodDataSource getSelectionRepository() {
            return (CustomerSheetPaymentMethodDataSource) this.savedSelectionProvider.get();
        }

        @Override
        public CustomerSheetInitializationDataSource getSavedSelectionDataSource() {
            return (CustomerSheetInitializationDataSource) this.savedSelectionProvider.get();
        }

        /**
         * Each factory create call captures the Provider a field holds at that moment, so a field
         * must be assigned before any later line passes it on. For example, moving the
         * analyticsRequestExecutorProvider line below the stripeRepositoryProvider line would hand
         * a null provider to StripeApiRepositoryFactory.
         */
        public final void initialize(CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule, DependencyModule dependencyModule, Application application, CustomerAdapter customerSheetInput) {
            this.applicationProvider = InstanceFactory.create(application);
            this.contextProvider = PaymentConfigurationFromContextFactory.create(this.applicationProvider);
            this.sharedPreferencesProvider = FunctionProviderFactory.create(this.contextProvider);
            // DoubleCheck makes the coroutine context one memoized value, shared by the executor,
            // repository and data source providers.
            this.coroutineContextProvider = DoubleCheck.provider(CoroutineContextModuleFactory.create(coroutineContextModule));
            // SetFactory.create() is called inline here and in the repository line rather than
            // kept in a field.
            this.apiRequestProvider = PaymentAnalyticsRequestFactoryFactory.create(this.applicationProvider, this.sharedPreferencesProvider, SetFactory.create());
            // The logger is memoized too, so the analytics executor and the Stripe repository log
            // through one Logger.
            this.loggerProvider = DoubleCheck.provider(CoreCommonModuleFactory.create(coreCommonModule, FlagFactory.create()));
            this.analyticsRequestExecutorProvider = DefaultAnalyticsRequestExecutorFactory.create(this.loggerProvider, this.coroutineContextProvider);
            // Needs the application, sharedPreferences, coroutine context, request factory,
            // executor and logger providers, so it must come after all of them.
            this.stripeRepositoryProvider = StripeApiRepositoryFactory.create(this.applicationProvider, this.sharedPreferencesProvider, this.coroutineContextProvider, SetFactory.create(), this.apiRequestProvider, this.analyticsRequestExecutorProvider, this.loggerProvider);
            this.paymentSheetDataProvider = DependencyModuleFactory.create(dependencyModule);
            this.savedStateProvider = ApplicationDependencyFactory.create(this.applicationProvider);
            // Combines the Stripe repository with contextProvider, the coroutine context,
            // paymentSheetDataProvider and savedStateProvider. The two lines above must run first.
            this.repositoryProvider = ElementsSessionRepositoryFactory.create(this.stripeRepositoryProvider, this.contextProvider, this.coroutineContextProvider, this.paymentSheetDataProvider, this.savedStateProvider);
            this.customerSheetInputProvider = InstanceFactory.create(customerSheetInput);
            this.errorReporterProvider = RealErrorReporterFactory.create(this.analyticsRequestExecutorProvider, this.apiRequestProvider);
            // Comes last because it needs the repository, adapter input, error reporter and
            // coroutine context providers. Wrapping it in DoubleCheck is what lets all four
            // getters share one data source.
            this.savedSelectionProvider = DoubleCheck.provider(CustomerAdapterDataSourceFactory.create(this.repositoryProvider, this.customerSheetInputProvider, this.errorReporterProvider, this.coroutineContextProvider));
        }

        /**
         * Runs initialize from the constructor, so every provider field is set before any getter
         * can be called.
         */
        public DaggerCustomerSheetDataComponentImpl(CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule, DependencyModule dependencyModule, Application application, CustomerAdapter customerSheetInput) {
            this.self = this;
            initialize(coroutineContextModule, coreCommonModule, dependencyModule, application, customerSheetInput);
        }
    }

    /**
     * Starts a new builder with neither input set. Each call returns an independent builder.
     */
    public static CustomerSheetDataComponent.CustomerSheetDataComponentBuilder builder() {
        return new DaggerCustomerSheetDataComponentBuilder(null);
    }

    /**
     * Collects the two required inputs. Setters return the builder for chaining, and calling one
     * again replaces its value.
     */
    public static final class DaggerCustomerSheetDataComponentBuilder implements CustomerSheetDataComponent.CustomerSheetDataComponentBuilder {

        public CustomerAdapter customerSheetInput;

        public Application application;

        // The marker parameter only selects this constructor.
        public DaggerCustomerSheetDataComponentBuilder(CustomerSheetDataDefaults marker) {
            this();
        }

        @Override
        public DaggerCustomerSheetDataComponentBuilder setCustomerSheetInput(CustomerAdapter input) {
            // Rejects null at once with NullPointerException, so build's missing-value check only
            // catches a setter that was never called.
            this.customerSheetInput = (CustomerAdapter) Preconditions.checkNotNull(input);
            return this;
        }

        @Override
        public DaggerCustomerSheetDataComponentBuilder setApplication(Application application) {
            this.application = (Application) Preconditions.checkNotNull(application);
            return this;
        }

        /**
         * Throws IllegalStateException naming Application or CustomerAdapter if that setter was
         * never called. Otherwise each build creates a new component with new module instances, so
         * two builds share no memoized objects.
         */
        @Override
        public CustomerSheetDataComponent build() {
            Preconditions.checkBuilderRequirement(this.application, Application.class);
            Preconditions.checkBuilderRequirement(this.customerSheetInput, CustomerAdapter.class);
            return new DaggerCustomerSheetDataComponentImpl(new CoroutineContextModule(), new CoreCommonModule(), new DependencyModule(), this.application, this.customerSheetInput, null);
        }

        public DaggerCustomerSheetDataComponentBuilder() {
        }
    }
}
