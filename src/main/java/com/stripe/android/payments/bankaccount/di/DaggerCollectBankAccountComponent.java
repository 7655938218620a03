/*
 * Wires the bank account collection screen. builder returns a Builder that collects four non-null
 * inputs, and build checks each one before creating CollectBankAccountComponentImpl with fresh
 * CoroutineContextModule and CoreCommonModule instances. The component keeps the inputs in fields
 * and memoizes only the work context and the logger. Every other object, from Context up to
 * StripeApiRepository and the use cases, is built anew on each request. One getViewModel call
 * therefore builds three separate StripeApiRepository instances, one per use case, and all three
 * share the single logger and work context.
 */
package com.stripe.android.payments.bankaccount.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.core.Logger;
import com.stripe.android.core.injection.CoreCommonModule;
import com.stripe.android.core.injection.CoroutineContextModule;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.payments.bankaccount.domain.CollectBankAccountUseCase;
import com.stripe.android.payments.bankaccount.domain.LookupUseCase;
import com.stripe.android.payments.bankaccount.domain.RetrieveUseCase;
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract;
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountViewModel;

import kotlinx.coroutines.flow.MutableSharedFlow;

public abstract class DaggerCollectBankAccountComponent {
    /**
     * Each call starts a new Builder, so separate components share no inputs and no memoized
     * providers.
     */
    public static CollectBankAccountComponent.CollectBankAccountComponentBuilder builder() {
        return new Builder();
    }

    public static final class Builder implements CollectBankAccountComponent.CollectBankAccountComponentBuilder {
        public Application application;

        public CollectBankAccountContract.Args args;

        public MutableSharedFlow coroutineScope;

        public SavedStateHandle savedStateHandle;

        @Override
        public Builder setApplication(Application application) {
            // checkNotNull throws on a null argument, so a null fails at this setter call rather
            // than later in build.
            this.application = (Application) dagger.internal.Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public Builder setArgs(CollectBankAccountContract.Args args) {
            this.args = (CollectBankAccountContract.Args) dagger.internal.Preconditions.checkNotNull(args);
            return this;
        }

        @Override
        public Builder setCoroutineScope(MutableSharedFlow coroutineScope) {
            this.coroutineScope = (MutableSharedFlow) dagger.internal.Preconditions.checkNotNull(coroutineScope);
            return this;
        }

        @Override
        public Builder setSavedStateHandle(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = (SavedStateHandle) dagger.internal.Preconditions.checkNotNull(savedStateHandle);
            return this;
        }

        @Override
        public CollectBankAccountComponent build() {
            // The inputs are checked in turn, and the first unset one throws IllegalStateException
            // naming its class. Calling build before every setter has run therefore fails and
            // creates no component.
            dagger.internal.Preconditions.checkBuilderRequirement(application, Application.class);
            dagger.internal.Preconditions.checkBuilderRequirement(coroutineScope, MutableSharedFlow.class);
            dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            dagger.internal.Preconditions.checkBuilderRequirement(args, CollectBankAccountContract.Args.class);
            // The modules are new for each component, so each component gets its own work context
            // and logger.
            return new CollectBankAccountComponentImpl(new CoroutineContextModule(), new CoreCommonModule(), application, coroutineScope, savedStateHandle, args);
        }
    }

    public static final class CollectBankAccountComponentImpl implements CollectBankAccountComponent {
        public final CollectBankAccountComponentImpl self = this;

        public final MutableSharedFlow coroutineScope;

        public final Application application;

        public final CollectBankAccountContract.Args args;

        public final SavedStateHandle savedStateHandle;

        /**
         * Set once by initialize. After the first get, every method here shares the same work
         * context and the same logger.
         */
        public dagger.internal.Provider workContextProvider;

        public dagger.internal.Provider loggerProvider;

        public CollectBankAccountComponentImpl(CoroutineContextModule coroutineContextModuleParam,
                CoreCommonModule coreCommonModuleParam, Application applicationParam,
                MutableSharedFlow coroutineScopeParam, SavedStateHandle savedStateHandleParam,
                CollectBankAccountContract.Args argsParam) {
            this.args = argsParam;
            this.coroutineScope = coroutineScopeParam;
            this.application = applicationParam;
            this.savedStateHandle = savedStateHandleParam;
            // initialize must run before any method below. createAnalyticsExecutor,
            // createStripeApiRepository and getViewModel read these providers and would hit null
            // fields otherwise.
            initialize(coroutineContextModuleParam, coreCommonModuleParam, applicationParam, coroutineScopeParam, savedStateHandleParam, argsParam);

        }

        public final Context provideContext() {
            return ApplicationContextModule.provideContext(application);
        }

        public final DefaultAnalyticsRequestExecutor createAnalyticsExecutor() {
            return new DefaultAnalyticsRequestExecutor((Logger) loggerProvider.get(), (kotlin.coroutines.CoroutineContext) workContextProvider.get());
        }

        /**
         * Runs twice per StripeApiRepository, once directly and once inside
         * createAnalyticsRequestFactory, so provideArgs is called twice with the same args.
         */
        public final kotlin.jvm.functions.Function0 createArgsFunction() {
            return CollectBankAccountArgsModule.provideArgs(args);
        }

        public final PaymentAnalyticsRequestFactory createAnalyticsRequestFactory() {
            // The set from SetModule is fetched again here, separately from the one passed to the
            // repository.
            return new PaymentAnalyticsRequestFactory(provideContext(), createArgsFunction(), SetModule.provideSet());
        }

        public final StripeApiRepository createStripeApiRepository() {
            // The argument order must match the StripeApiRepository constructor. The analytics
            // executor built here shares the memoized logger and work context with the repository.
            return new StripeApiRepository(provideContext(), createArgsFunction(), (kotlin.coroutines.CoroutineContext) workContextProvider.get(), SetModule.provideSet(), createAnalyticsRequestFactory(), createAnalyticsExecutor(), (Logger) loggerProvider.get());
        }

        public final RetrieveUseCase createRetrieveUseCase() {
            return new RetrieveUseCase(createStripeApiRepository());
        }

        public final CollectBankAccountUseCase createCollectUseCase() {
            return new CollectBankAccountUseCase(createStripeApiRepository());
        }

        public final LookupUseCase createLookupUseCase() {
            return new LookupUseCase(createStripeApiRepository());
        }

        public final void initialize(CoroutineContextModule coroutineContextModuleParam,
                CoreCommonModule coreCommonModuleParam, Application applicationParam,
                MutableSharedFlow coroutineScopeParam, SavedStateHandle savedStateHandleParam,
                CollectBankAccountContract.Args argsParam) {
            // DoubleCheck makes the first get create the value and later gets return that same
            // instance, even across threads.
            this.workContextProvider = dagger.internal.DoubleCheck.provider(com.stripe.android.core.injection.WorkContextFactory.create(coroutineContextModuleParam));
            // The logger factory receives the CoreCommonModule and the shared FeatureFlagModule
            // instance, which reads its Boolean from Bindings on each get.
            this.loggerProvider = dagger.internal.DoubleCheck.provider(com.stripe.android.core.injection.LoggerFactory.create(coreCommonModuleParam, FeatureFlagModule.create()));
        }

        @Override
        public CollectBankAccountViewModel getViewModel() {
            // Returns a new view model on each call. It receives the args and flow stored at build
            // time, three freshly built use cases and the memoized logger.
            return new CollectBankAccountViewModel(args, coroutineScope, createRetrieveUseCase(), createCollectUseCase(), createLookupUseCase(), savedStateHandle, (Logger) loggerProvider.get());
        }
    }
}
