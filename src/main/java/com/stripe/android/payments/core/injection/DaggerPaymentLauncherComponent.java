/*
 * Builds the payment launcher graph in two levels. PaymentLauncherBuilder collects six values and
 * produces PaymentLauncherComponentImpl, which wires its Dagger providers once in initialize().
 * That component hands out ViewModelBuilder, which adds a logging flag and a SavedStateHandle to
 * make a ViewModelComponentImpl. Each call to that child's a() constructs a new
 * PaymentLauncherViewModel, mixing cached parent providers, lazily read ones and objects built for
 * that call alone. Children of one parent see the same DoubleCheck-backed instances.
 */
package com.stripe.android.payments.core.injection;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.core.Logger;
import com.stripe.android.core.injection.CoreCommonModule;
import com.stripe.android.core.injection.CoroutineContextModule;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.networking.u0;
import com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;

public abstract class DaggerPaymentLauncherComponent {
    public static s.a builder() {
        return new PaymentLauncherBuilder();
    }

    public static final class PaymentLauncherBuilder implements s.a {
        public Context context;

        public Boolean enableLogging;

        public kotlin.jvm.functions.Function0 publishableKeyProvider;

        /**
         * Holds the Function0 given to g(); the component wraps it as paymentLauncherProvider,
         * which is read only when a view model component sets up requestProvider.
         */
        public kotlin.jvm.functions.Function0 paymentLauncherProvider;

        public Set productUsage;

        public Boolean enableAnalytics;

        public PaymentLauncherBuilder() {
        }

        @Override
        public PaymentLauncherBuilder c(Context context) {
            this.context = (Context) Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public s build() {
            // All six values are required; the first unset one, checked in this order, is named in
            // the IllegalStateException.
            Preconditions.checkBuilderRequirement(this.context, Context.class);
            Preconditions.checkBuilderRequirement(this.enableLogging, Boolean.class);
            Preconditions.checkBuilderRequirement(this.publishableKeyProvider, kotlin.jvm.functions.Function0.class);
            Preconditions.checkBuilderRequirement(this.paymentLauncherProvider, kotlin.jvm.functions.Function0.class);
            Preconditions.checkBuilderRequirement(this.productUsage, Set.class);
            Preconditions.checkBuilderRequirement(this.enableAnalytics, Boolean.class);
            // Each build() makes new n, CoroutineContextModule and CoreCommonModule instances, so
            // separate components never share module objects.
            return new PaymentLauncherComponentImpl(new n(), new CoroutineContextModule(), new CoreCommonModule(), this.context, this.enableLogging, this.publishableKeyProvider, this.paymentLauncherProvider, this.productUsage, this.enableAnalytics);
        }

        @Override
        public PaymentLauncherBuilder f(boolean enableLogging) {
            // Boxing a primitive never yields null, so this check always passes and only records
            // that the setter ran.
            this.enableLogging = (Boolean) Preconditions.checkNotNull(enableLogging);
            return this;
        }

        @Override
        public PaymentLauncherBuilder d(Set productUsage) {
            this.productUsage = (Set) Preconditions.checkNotNull(productUsage);
            return this;
        }

        @Override
        public PaymentLauncherBuilder e(kotlin.jvm.functions.Function0 publishableKeyProvider) {
            this.publishableKeyProvider = (kotlin.jvm.functions.Function0) Preconditions.checkNotNull(publishableKeyProvider);
            return this;
        }

        @Override
        public PaymentLauncherBuilder a(boolean enableAnalytics) {
            this.enableAnalytics = (Boolean) Preconditions.checkNotNull(enableAnalytics);
            return this;
        }

        @Override
        public PaymentLauncherBuilder g(kotlin.jvm.functions.Function0 paymentLauncherProvider) {
            this.paymentLauncherProvider = (kotlin.jvm.functions.Function0) Preconditions.checkNotNull(paymentLauncherProvider);
            return this;
        }
    }

    /**
     * Created by each a() call on the parent and bound to that parent. Its enableLogging is
     * separate from the parent's own flag, and it is the value the view model receives.
     */
    public static final class ViewModelBuilder implements t.a {
        public final PaymentLauncherComponentImpl componentImpl;

        public Boolean enableLogging;

        public SavedStateHandle savedStateHandle;

        public ViewModelBuilder(PaymentLauncherComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }

        @Override
        public t build() {
            // Both values are required; a missing one throws IllegalStateException, with
            // enableLogging checked first.
            Preconditions.checkBuilderRequirement(this.enableLogging, Boolean.class);
            Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
            return new ViewModelComponentImpl(this.componentImpl, this.enableLogging, this.savedStateHandle);
        }

        @Override
        public ViewModelBuilder a(boolean enableLogging) {
            this.enableLogging = (Boolean) Preconditions.checkNotNull(enableLogging);
            return this;
        }

        @Override
        public ViewModelBuilder b(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = (SavedStateHandle) Preconditions.checkNotNull(savedStateHandle);
            return this;
        }
    }

    public static final class ViewModelComponentImpl implements t {
        public final PaymentLauncherComponentImpl componentImpl;

        public final Boolean enableLogging;

        public final SavedStateHandle savedStateHandle;

        public final ViewModelComponentImpl viewModelComponentImpl = this;

        /**
         * Built per view model component from the parent's publishableKeyProvider and
         * paymentLauncherProvider, and passed to the view model as a provider, so no value is
         * taken from it here.
         */
        public Provider requestProvider;

        public ViewModelComponentImpl(PaymentLauncherComponentImpl componentImpl, Boolean enableLogging,
                SavedStateHandle savedStateHandle) {
            this.componentImpl = componentImpl;
            this.enableLogging = enableLogging;
            this.savedStateHandle = savedStateHandle;
            // Runs in the constructor so requestProvider is set before a() can be called; it reads
            // parent providers that the parent's initialize() has already filled.
            initialize(enableLogging, savedStateHandle);
        }

        @Override
        public PaymentLauncherViewModel a() {
            // Builds a new view model on every call. The cached parent objects from dsProvider,
            // viewModelProvider, authenticatorProvider and nextActionProvider are read now and
            // shared across calls. workProvider and context2Provider are wrapped with
            // DoubleCheck.lazy, so they are read only on first use. For example, one call makes
            // two request factories and two executors: one pair inside the API repository and one
            // pair passed directly. isEnabled() is evaluated at this point.
            return new PaymentLauncherViewModel(this.enableLogging, this.componentImpl.createApiRepository(), (com.stripe.android.payments.core.authentication.f) this.componentImpl.dsProvider.get(), (com.stripe.android.payments.a) this.componentImpl.viewModelProvider.get(), this.requestProvider, (Map) this.componentImpl.authenticatorProvider.get(), DoubleCheck.lazy(this.componentImpl.workProvider), DoubleCheck.lazy(this.componentImpl.context2Provider), this.componentImpl.createRequestExecutor(), this.componentImpl.createRequestFactory(), (CoroutineContext) this.componentImpl.nextActionProvider.get(), this.savedStateHandle, this.componentImpl.isEnabled());
        }

        public final void initialize(Boolean enableLogging, SavedStateHandle savedStateHandle) {
            this.requestProvider = com.stripe.android.core.networking.d.a(this.componentImpl.publishableKeyProvider, this.componentImpl.paymentLauncherProvider);
        }
    }

    /**
     * Keeps the context, publishable-key supplier and product usage as plain fields besides their
     * providers, because the create methods build objects straight from them without going through
     * the provider graph.
     */
    public static final class PaymentLauncherComponentImpl implements s {
        public final n moduleInstance;

        public final Context context;

        public final kotlin.jvm.functions.Function0 publishableKeyValue;

        public final Set productUsage;

        public final PaymentLauncherComponentImpl componentImpl = this;

        public Provider coroutineContextProvider;

        public Provider loggerProvider;

        public Provider paymentLauncherProvider;

        public Provider nextActionProvider;

        public Provider contextProvider;

        public Provider authenticatorProvider;

        public Provider productUsageProvider;

        public Provider publishableKeyProvider;

        public Provider stripeApiRepositoryProvider;

        public Provider enableLoggingProvider;

        public Provider viewModelProvider;

        public Provider enableAnalyticsProvider;

        public Provider paymentAuthConfigProvider;

        public Provider lazyProvider;

        public Provider logProvider;

        public Provider workProvider;

        public Provider context2Provider;

        public Provider dsProvider;

        public PaymentLauncherComponentImpl(n moduleInstance,
                CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule,
                Context context, Boolean enableLogging, kotlin.jvm.functions.Function0 publishableKeyValue,
                kotlin.jvm.functions.Function0 paymentLauncherProvider, Set productUsage,
                Boolean enableAnalytics) {
            this.moduleInstance = moduleInstance;
            this.context = context;
            this.publishableKeyValue = publishableKeyValue;
            this.productUsage = productUsage;
            initialize(moduleInstance, coroutineContextModule, coreCommonModule, context, enableLogging, publishableKeyValue, paymentLauncherProvider, productUsage, enableAnalytics);
        }

        @Override
        public t.a a() {
            return new ViewModelBuilder(this.componentImpl);
        }

        /**
         * Order matters: each provider must be assigned before a later line passes it on, for
         * example paymentAuthConfigProvider before dsProvider and logProvider before workProvider.
         */
        public final void initialize(n moduleInstance,
                CoroutineContextModule coroutineContextModule, CoreCommonModule coreCommonModule,
                Context context, Boolean enableLogging, kotlin.jvm.functions.Function0 publishableKeyValue,
                kotlin.jvm.functions.Function0 paymentLauncherProvider, Set productUsage,
                Boolean enableAnalytics) {
            this.coroutineContextProvider = DoubleCheck.provider(com.stripe.android.core.injection.d.a(coroutineContextModule));
            this.enableLoggingProvider = InstanceFactory.create(enableLogging);
            this.loggerProvider = DoubleCheck.provider(com.stripe.android.core.injection.b.a(coreCommonModule, this.enableLoggingProvider));
            this.contextProvider = InstanceFactory.create(context);
            // Both coroutine contexts come from the same CoroutineContextModule through different
            // factory calls. nextActionProvider is the one the view model gets directly, while
            // coroutineContextProvider feeds the executor, the repository and the networking
            // providers.
            this.nextActionProvider = DoubleCheck.provider(com.stripe.android.core.injection.c.a(coroutineContextModule));
            this.authenticatorProvider = DoubleCheck.provider(r.a(moduleInstance));
            this.publishableKeyProvider = InstanceFactory.create(publishableKeyValue);
            this.productUsageProvider = InstanceFactory.create(productUsage);
            // stripeApiRepositoryProvider, paymentAuthConfigProvider, lazyProvider and logProvider
            // are not wrapped in DoubleCheck, so they are not cached here, and each get() goes
            // back to their factories.
            this.stripeApiRepositoryProvider = com.stripe.android.networking.f.a(this.contextProvider, this.publishableKeyProvider, this.productUsageProvider);
            this.paymentAuthConfigProvider = p.a(moduleInstance, this.contextProvider);
            this.enableAnalyticsProvider = InstanceFactory.create(enableAnalytics);
            // Takes the module plus ten providers, so each of them, including
            // paymentAuthConfigProvider from the line above, must already be set.
            this.dsProvider = DoubleCheck.provider(q.a(moduleInstance, this.contextProvider, this.enableLoggingProvider, this.coroutineContextProvider, this.nextActionProvider, this.authenticatorProvider, this.stripeApiRepositoryProvider, this.publishableKeyProvider, this.productUsageProvider, this.paymentAuthConfigProvider, this.enableAnalyticsProvider));
            this.viewModelProvider = DoubleCheck.provider(o.a(moduleInstance, this.contextProvider));
            // No line in this method reads it; ViewModelComponentImpl.initialize() reads it only
            // after the parent constructor has finished.
            this.paymentLauncherProvider = InstanceFactory.create(paymentLauncherProvider);
            this.lazyProvider = com.stripe.android.core.networking.f.a(this.loggerProvider, this.coroutineContextProvider);
            this.logProvider = u0.a(this.contextProvider, this.publishableKeyProvider, this.coroutineContextProvider, this.productUsageProvider, this.stripeApiRepositoryProvider, this.lazyProvider, this.loggerProvider);
            // workProvider and context2Provider take the same five inputs through different
            // factories, and each is cached once per component.
            this.workProvider = DoubleCheck.provider(com.stripe.android.payments.e.a(this.contextProvider, this.publishableKeyProvider, this.logProvider, this.loggerProvider, this.coroutineContextProvider));
            this.context2Provider = DoubleCheck.provider(com.stripe.android.payments.h.a(this.contextProvider, this.publishableKeyProvider, this.logProvider, this.loggerProvider, this.coroutineContextProvider));
        }

        public final DefaultAnalyticsRequestExecutor createRequestExecutor() {
            // Each call returns a new executor built on the cached logger and coroutine context.
            return new DefaultAnalyticsRequestExecutor((Logger) this.loggerProvider.get(), (CoroutineContext) this.coroutineContextProvider.get());
        }

        public final boolean isEnabled() {
            // Recomputed on every call from moduleInstance and the context; nothing caches the
            // result.
            return this.moduleInstance.b(this.context);
        }

        public final PaymentAnalyticsRequestFactory createRequestFactory() {
            // Uses publishableKeyValue directly rather than publishableKeyProvider, which wraps
            // the same Function0.
            return new PaymentAnalyticsRequestFactory(this.context, this.publishableKeyValue, this.productUsage);
        }

        public final StripeApiRepository createApiRepository() {
            // Builds its own request factory and executor, so each repository gets new ones, not
            // those the view model receives.
            return new StripeApiRepository(this.context, this.publishableKeyValue, (CoroutineContext) this.coroutineContextProvider.get(), this.productUsage, createRequestFactory(), createRequestExecutor(), (Logger) this.loggerProvider.get());
        }
    }
}
