/*
 * Wires the payment injector's object graph by hand. A builder collects a Context, logging and
 * analytics flags, a publishable-key function and a product-usage set, and build() creates
 * PaymentInjectorImpl, whose constructor links Dagger providers for its dependencies. The
 * injector's stripe3ds2ViewModelBuilder() returns a sub-builder that adds the 3DS2 args,
 * SavedStateHandle and Application, and the component it builds assembles a
 * Stripe3ds2TransactionViewModel. Providers wrapped in DoubleCheck hold one instance per injector,
 * shared by every view model from it. The repository, analytics executor and request factory are
 * built anew for each view model.
 */
package com.stripe.android.payments.core.injection;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.core.Logger;
import com.stripe.android.core.injection.CoreCommonModule;
import com.stripe.android.core.injection.CoreCommonModule_ProvideLoggerFactory;
import com.stripe.android.core.injection.CoroutineContextModule;
import com.stripe.android.core.injection.CoroutineContextModule_ProvideWorkContextFactory;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor_Factory;
import com.stripe.android.core.networking.RetryDelaySupplier_Factory;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory_Factory;
import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.networking.StripeApiRepository_Factory;
import com.stripe.android.payments.core.authentication.threeds2.DefaultStripe3ds2ChallengeResultProcessor_Factory;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2ChallengeResultProcessor;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionViewModel;
import com.stripe.android.stripe3ds2.service.StripeThreeDs2Service;
import com.stripe.android.stripe3ds2.transaction.InitChallengeRepository;
import com.stripe.android.stripe3ds2.transaction.MessageVersionRegistry;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

public abstract class DaggerPaymentInjector {
    /**
     * Every call returns a fresh, empty builder, so settings never carry over from one injector to
     * the next.
     */
    public static PaymentInjector.PaymentInjectorBuilder builder() {
        return new PaymentInjectorBuilderImpl();
    }

    /**
     * Mutable holder for the five required inputs. Each setter rejects null at once and returns
     * this for chaining. Fields stay null until set, which is how build() detects a missing input.
     */
    public static final class PaymentInjectorBuilderImpl implements PaymentInjector.PaymentInjectorBuilder {
        public Context context;
        public Boolean enableAnalytics;
        public Boolean enableLogging;
        public Set productUsage;
        public Function0 publishableKeyProvider;

        public PaymentInjectorBuilderImpl() {
        }

        @Override // com.stripe.android.payments.core.injection.PaymentInjector.PaymentInjectorBuilder
        public PaymentInjectorBuilderImpl context(Context instance) {
            this.context = (Context) Preconditions.checkNotNull(instance);
            return this;
        }

        @Override // com.stripe.android.payments.core.injection.PaymentInjector.PaymentInjectorBuilder
        public PaymentInjector build() {
            // Each required input must be set before build(). Dagger's checkBuilderRequirement
            // throws IllegalStateException naming the missing type, so calling build() without
            // enableAnalytics(...) fails with a Boolean message. Both flags report the same type
            // name, so the message alone doesn't say which flag is missing. The check order
            // decides which missing input is reported first.
            Preconditions.checkBuilderRequirement(this.context, Context.class);
            Preconditions.checkBuilderRequirement(this.enableLogging, Boolean.class);
            Preconditions.checkBuilderRequirement(this.publishableKeyProvider, Function0.class);
            Preconditions.checkBuilderRequirement(this.productUsage, Set.class);
            Preconditions.checkBuilderRequirement(this.enableAnalytics, Boolean.class);
            // The coroutine and common modules are created here rather than supplied by the
            // caller, so each injector gets its own module instances.
            return new PaymentInjectorImpl(new CoroutineContextModule(), new CoreCommonModule(), this.context, this.enableLogging, this.publishableKeyProvider, this.productUsage, this.enableAnalytics);
        }

        @Override // com.stripe.android.payments.core.injection.PaymentInjector.PaymentInjectorBuilder
        public PaymentInjectorBuilderImpl enableAnalytics(boolean enableAnalytics) {
            // A boxed primitive is never null, so this check always passes. Its effect is to move
            // the field from null to a value that build() accepts.
            this.enableAnalytics = (Boolean) Preconditions.checkNotNull(Boolean.valueOf(enableAnalytics));
            return this;
        }

        @Override // com.stripe.android.payments.core.injection.PaymentInjector.PaymentInjectorBuilder
        public PaymentInjectorBuilderImpl enableLogging(boolean enableLogging) {
            this.enableLogging = (Boolean) Preconditions.checkNotNull(Boolean.valueOf(enableLogging));
            return this;
        }

        @Override // com.stripe.android.payments.core.injection.PaymentInjector.PaymentInjectorBuilder
        public PaymentInjectorBuilderImpl productUsage(Set instance) {
            this.productUsage = (Set) Preconditions.checkNotNull(instance);
            return this;
        }

        @Override // com.stripe.android.payments.core.injection.PaymentInjector.PaymentInjectorBuilder
        public PaymentInjectorBuilderImpl publishableKeyProvider(Function0 instance) {
            this.publishableKeyProvider = (Function0) Preconditions.checkNotNull(instance);
            return this;
        }
    }

    /**
     * Holds the providers wired in initialize() together with plain copies of the builder inputs.
     * The create* methods below use those copies to build objects directly, while the memoized
     * providers supply the shared instances.
     */
    public static final class PaymentInjectorImpl implements PaymentInjector {
        public Provider analyticsRequestExecutorProvider;
        public Provider enableLoggingProvider;
        public Provider coroutineContextProvider;
        public Provider contextProvider;
        public Provider publishableKeyFactory;
        public Provider productUsageProvider;
        public Provider networkingProvider;
        public Provider paymentAnalyticsRequestFactoryProvider;
        public Provider sdkServiceProvider;
        public Provider loggerProvider;
        public Provider stripe3dsServiceProvider;
        public Provider stripeApiRepositoryProvider;
        /**
         * Handed to each sub-builder so the 3DS2 component can reach this injector's providers and
         * create* methods.
         */
        public final PaymentInjectorImpl self = this;
        public Provider transactionProvider;
        public final Context context;
        public final Set productUsage;
        public final Function0 publishableKeyProvider;
        public final Boolean enableAnalytics;

        /**
         * Order matters: each provider is created only after the providers it takes. For example,
         * loggerProvider needs enableLoggingProvider, and sdkServiceProvider needs
         * contextProvider, enableLoggingProvider and coroutineContextProvider.
         */
        public final void initialize(CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule, Context context, Boolean enableLogging, Function0 publishableKeyProvider, Set productUsage, Boolean enableAnalytics) {
            // DoubleCheck memoizes thread-safely. The work context is created on the first get(),
            // and that same instance is returned afterwards.
            coroutineContextProvider = DoubleCheck.provider(CoroutineContextModule_ProvideWorkContextFactory.create(coroutineContextModule));
            // InstanceFactory returns the same given object on each get() and rejects null; the
            // builder checks already rule null out.
            enableLoggingProvider = InstanceFactory.create(enableLogging);
            loggerProvider = DoubleCheck.provider(CoreCommonModule_ProvideLoggerFactory.create(coreCommonModule, this.enableLoggingProvider));
            contextProvider = InstanceFactory.create(context);
            sdkServiceProvider = DoubleCheck.provider(Stripe3ds2ServiceFactory.create(this.contextProvider, this.enableLoggingProvider, this.coroutineContextProvider));
            // One MessageVersionRegistry per injector, created on first use.
            transactionProvider = DoubleCheck.provider(MessageVersionRegistryFactory.create());
            publishableKeyFactory = InstanceFactory.create(publishableKeyProvider);
            Factory productUsageFactory = InstanceFactory.create(productUsage);
            this.productUsageProvider = productUsageFactory;
            // Unscoped, so each get() builds a new PaymentAnalyticsRequestFactory from the same
            // context, key function and usage set.
            PaymentAnalyticsRequestFactory_Factory contextFactory = PaymentAnalyticsRequestFactory_Factory.create(contextProvider, publishableKeyFactory, productUsageFactory);
            this.paymentAnalyticsRequestFactoryProvider = contextFactory;
            DefaultAnalyticsRequestExecutor_Factory coroutineContextFactory = DefaultAnalyticsRequestExecutor_Factory.create(loggerProvider, coroutineContextProvider);
            this.analyticsRequestExecutorProvider = coroutineContextFactory;
            // Also unscoped, so every get() yields a new StripeApiRepository. It draws on the two
            // unscoped factories above plus the shared logger and work context.
            this.stripeApiRepositoryProvider = StripeApiRepository_Factory.create(contextProvider, publishableKeyFactory, coroutineContextProvider, productUsageProvider, contextFactory, coroutineContextFactory, loggerProvider);
            // The retry delay supplier is memoized and passed only to the challenge result
            // processor.
            Provider networking = DoubleCheck.provider(RetryDelaySupplier_Factory.create());
            this.networkingProvider = networking;
            // The processor is memoized. It keeps the repository, executor and request factory
            // produced by its first get(), and every later view model from this injector receives
            // that same processor.
            this.stripe3dsServiceProvider = DoubleCheck.provider(DefaultStripe3ds2ChallengeResultProcessor_Factory.create(stripeApiRepositoryProvider, analyticsRequestExecutorProvider, this.paymentAnalyticsRequestFactoryProvider, networking, loggerProvider, coroutineContextProvider));
        }

        /**
         * Builds a new executor on each call, but from the memoized logger and work context, so
         * every executor from one injector shares them.
         */
        public final DefaultAnalyticsRequestExecutor createAnalyticsRequestExecutor() {
            Object logger = loggerProvider.get();
            Object workContext = coroutineContextProvider.get();
            return new DefaultAnalyticsRequestExecutor((Logger) logger, (CoroutineContext) workContext);
        }

        public final PaymentAnalyticsRequestFactory createPaymentAnalyticsRequestFactory() {
            // Builds a new instance on each call from the inputs stored in the constructor.
            return new PaymentAnalyticsRequestFactory(this.context, this.publishableKeyProvider, this.productUsage);
        }

        public final StripeApiRepository createStripeApiRepository() {
            // Combines a fresh request factory and executor from the two methods above with the
            // shared work context and logger. Each call therefore returns a separate repository
            // with its own analytics objects.
            return new StripeApiRepository(this.context, this.publishableKeyProvider, (CoroutineContext) coroutineContextProvider.get(), this.productUsage, createPaymentAnalyticsRequestFactory(), createAnalyticsRequestExecutor(), (Logger) loggerProvider.get());
        }

        /**
         * Fields are assigned before initialize() runs. initialize() itself reads only its
         * arguments.
         */
        public PaymentInjectorImpl(CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule, Context context, Boolean enableLogging, Function0 publishableKeyProvider, Set productUsage, Boolean enableAnalytics) {
            this.context = context;
            this.publishableKeyProvider = publishableKeyProvider;
            this.productUsage = productUsage;
            this.enableAnalytics = enableAnalytics;
            initialize(coroutineContextModule, coreCommonModule, context, enableLogging, publishableKeyProvider, productUsage, enableAnalytics);
        }

        @Override // com.stripe.android.payments.core.injection.PaymentInjector
        public Stripe3ds2TransactionSubcomponent.Builder stripe3ds2ViewModelBuilder() {
            // Each call returns a new sub-builder bound to this injector. Every sub-component it
            // yields shares this injector's memoized providers.
            return new Stripe3ds2ViewModelBuilderImpl(self);
        }
    }

    /**
     * Collects the inputs for one 3DS2 transaction. Setters reject null and chain, and the parent
     * injector is fixed at construction.
     */
    public static final class Stripe3ds2ViewModelBuilderImpl implements Stripe3ds2TransactionSubcomponent.Builder {
        public Application application;
        public Stripe3ds2TransactionContract.Args args;
        public final PaymentInjectorImpl injector;
        public SavedStateHandle savedStateHandle;

        public Stripe3ds2ViewModelBuilderImpl(PaymentInjectorImpl paymentInjectorImpl) {
            this.injector = paymentInjectorImpl;
        }

        @Override // com.stripe.android.payments.core.injection.Stripe3ds2TransactionSubcomponent.Builder
        public Stripe3ds2TransactionSubcomponent build() {
            // args, savedStateHandle and application are all required; a missing one throws
            // IllegalStateException before any component exists. A fresh ViewModelModule is made
            // for each component.
            Preconditions.checkBuilderRequirement(this.args, Stripe3ds2TransactionContract.Args.class);
            Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(this.application, Application.class);
            return new Stripe3ds2ViewModelComponentImpl(this.injector, new ViewModelModule(), this.args, this.savedStateHandle, this.application);
        }

        @Override // com.stripe.android.payments.core.injection.Stripe3ds2TransactionSubcomponent.Builder
        public Stripe3ds2ViewModelBuilderImpl application(Application instance) {
            this.application = (Application) Preconditions.checkNotNull(instance);
            return this;
        }

        @Override // com.stripe.android.payments.core.injection.Stripe3ds2TransactionSubcomponent.Builder
        public Stripe3ds2ViewModelBuilderImpl args(Stripe3ds2TransactionContract.Args instance) {
            this.args = (Stripe3ds2TransactionContract.Args) Preconditions.checkNotNull(instance);
            return this;
        }

        @Override // com.stripe.android.payments.core.injection.Stripe3ds2TransactionSubcomponent.Builder
        public Stripe3ds2ViewModelBuilderImpl savedStateHandle(SavedStateHandle instance) {
            this.savedStateHandle = (SavedStateHandle) Preconditions.checkNotNull(instance);
            return this;
        }
    }

    /**
     * Keeps one transaction's own inputs and takes everything else from the parent injector.
     */
    public static final class Stripe3ds2ViewModelComponentImpl implements Stripe3ds2TransactionSubcomponent {
        public final Application application;
        public final Stripe3ds2TransactionContract.Args args;
        public final SavedStateHandle handle;
        public final PaymentInjectorImpl injector;
        public final Stripe3ds2ViewModelComponentImpl self;
        public final ViewModelModule transactionFactory;

        public final InitChallengeRepository createTransactionFactory() {
            // Builds a new InitChallengeRepository on each call from the module, application, args
            // and the injector's shared work context.
            return Stripe3ds2TransactionFactory.provideTransactionFactory(this.transactionFactory, this.application, this.args, (CoroutineContext) this.injector.coroutineContextProvider.get());
        }

        public Stripe3ds2ViewModelComponentImpl(PaymentInjectorImpl paymentInjectorImpl, ViewModelModule viewModelModule, Stripe3ds2TransactionContract.Args args, SavedStateHandle savedStateHandle, Application application) {
            this.self = this;
            this.injector = paymentInjectorImpl;
            this.args = args;
            this.transactionFactory = viewModelModule;
            this.application = application;
            this.handle = savedStateHandle;
        }

        @Override // com.stripe.android.payments.core.injection.Stripe3ds2TransactionSubcomponent
        public Stripe3ds2TransactionViewModel viewModel() {
            // Each call builds a new view model with a fresh repository, analytics executor,
            // request factory and challenge repository. The 3DS2 service, message version
            // registry, result processor and work context come from the injector's memoized
            // providers and stay the same across calls.
            return new Stripe3ds2TransactionViewModel(this.args, this.injector.createStripeApiRepository(), this.injector.createAnalyticsRequestExecutor(), this.injector.createPaymentAnalyticsRequestFactory(), (StripeThreeDs2Service) this.injector.sdkServiceProvider.get(), (MessageVersionRegistry) this.injector.transactionProvider.get(), (Stripe3ds2ChallengeResultProcessor) this.injector.stripe3dsServiceProvider.get(), createTransactionFactory(), (CoroutineContext) this.injector.coroutineContextProvider.get(), this.handle, this.injector.enableAnalytics);
        }
    }
}
