/*
 * Assembles the payment next-action handler graph from ten builder values and returns a
 * DefaultPaymentNextActionHandlerRegistry. PaymentComponentBuilder collects the values, each
 * setter rejecting null, and build() checks all ten before it constructs PaymentComponentImpl. The
 * constructor wires Dagger providers in initialize() and then closes a cycle in initialize2(). The
 * registry provider is created empty, handed to the providers that depend on it, and given its
 * real source only once everything that source needs exists. Providers wrapped in DoubleCheck
 * yield one shared instance per component, and InstanceFactory ones return the value given to the
 * builder.
 */
package com.stripe.android.payments.core.injection;

import android.content.Context;

import com.stripe.android.core.injection.CoreCommonModule;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.payments.core.authentication.DefaultPaymentNextActionHandlerRegistry;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;

public abstract class DaggerPaymentComponent {
    public static g.a builder() {
        return new PaymentComponentBuilder();
    }

    /**
     * Holds the ten values until build(); the Boolean fields stay null until their setter runs,
     * which is how build() detects a setter that was never called.
     */
    public static final class PaymentComponentBuilder implements g.a {
        public PaymentAnalyticsRequestFactory analyticsRequestFactory;

        public Context context;

        public Boolean enableAnalytics;

        /**
         * Holds the CoroutineContext given to g(); the component exposes it as
         * paymentLauncherProvider.
         */
        public CoroutineContext loggerProvider;

        public Map actionMap;

        /**
         * Holds the CoroutineContext given to j(); the component exposes it as nextActionProvider.
         */
        public CoroutineContext workContextProvider;

        public kotlin.jvm.functions.Function0 publishableKeyProvider;

        public Set productUsage;

        public Boolean enableLogging;

        public Boolean enableBrowserAuth;

        public PaymentComponentBuilder() {
        }

        @Override
        public g build() {
            // All ten values are required, and when several are missing the IllegalStateException
            // names the first unset type in this order.
            Preconditions.checkBuilderRequirement(this.context, Context.class);
            Preconditions.checkBuilderRequirement(this.analyticsRequestFactory, PaymentAnalyticsRequestFactory.class);
            Preconditions.checkBuilderRequirement(this.enableAnalytics, Boolean.class);
            Preconditions.checkBuilderRequirement(this.workContextProvider, CoroutineContext.class);
            Preconditions.checkBuilderRequirement(this.loggerProvider, CoroutineContext.class);
            Preconditions.checkBuilderRequirement(this.actionMap, Map.class);
            Preconditions.checkBuilderRequirement(this.publishableKeyProvider, kotlin.jvm.functions.Function0.class);
            Preconditions.checkBuilderRequirement(this.productUsage, Set.class);
            Preconditions.checkBuilderRequirement(this.enableLogging, Boolean.class);
            Preconditions.checkBuilderRequirement(this.enableBrowserAuth, Boolean.class);
            // Each build() makes a new e0 and CoreCommonModule, so two components built from one
            // builder share no module instances.
            return new PaymentComponentImpl(new e0(), new CoreCommonModule(), this.context, this.analyticsRequestFactory, this.enableAnalytics, this.workContextProvider, this.loggerProvider, this.actionMap, this.publishableKeyProvider, this.productUsage, this.enableLogging, this.enableBrowserAuth);
        }

        @Override
        public PaymentComponentBuilder i(
                PaymentAnalyticsRequestFactory analyticsRequestFactory) {
            this.analyticsRequestFactory = (PaymentAnalyticsRequestFactory) Preconditions.checkNotNull(analyticsRequestFactory);
            return this;
        }

        @Override
        public PaymentComponentBuilder c(Context context) {
            this.context = (Context) Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public PaymentComponentBuilder f(boolean enableAnalytics) {
            // The primitive boolean is boxed before the null check, so this check always passes
            // and only marks the field as set.
            this.enableAnalytics = (Boolean) Preconditions.checkNotNull(enableAnalytics);
            return this;
        }

        @Override
        public PaymentComponentBuilder h(boolean enableBrowserAuth) {
            this.enableBrowserAuth = (Boolean) Preconditions.checkNotNull(enableBrowserAuth);
            return this;
        }

        @Override
        public PaymentComponentBuilder a(boolean enableLogging) {
            this.enableLogging = (Boolean) Preconditions.checkNotNull(enableLogging);
            return this;
        }

        @Override
        public PaymentComponentBuilder d(Set productUsage) {
            this.productUsage = (Set) Preconditions.checkNotNull(productUsage);
            return this;
        }

        @Override
        public PaymentComponentBuilder e(kotlin.jvm.functions.Function0 publishableKeyProvider) {
            this.publishableKeyProvider = (kotlin.jvm.functions.Function0) Preconditions.checkNotNull(publishableKeyProvider);
            return this;
        }

        @Override
        public PaymentComponentBuilder b(Map actionMap) {
            this.actionMap = (Map) Preconditions.checkNotNull(actionMap);
            return this;
        }

        @Override
        public PaymentComponentBuilder g(CoroutineContext loggerProvider) {
            this.loggerProvider = (CoroutineContext) Preconditions.checkNotNull(loggerProvider);
            return this;
        }

        @Override
        public PaymentComponentBuilder j(CoroutineContext workContextProvider) {
            this.workContextProvider = (CoroutineContext) Preconditions.checkNotNull(workContextProvider);
            return this;
        }
    }

    public static final class PaymentComponentImpl implements g {
        public final PaymentComponentImpl componentImpl = this;

        /**
         * Returned by a() and captured by authenticatorProvider and handlerProvider before it has
         * a real source behind it.
         */
        public Provider registryProvider;

        public Provider authenticatorProvider;

        public Provider contextInstanceProvider;

        public Provider contextProvider;

        public Provider handlerProvider;

        public Provider coreLoggerProvider;

        public Provider nextActionProvider;

        public Provider stripeRepositoryProvider;

        public Provider analyticsRequestFactoryProvider;

        public Provider enableLoggingProvider;

        public Provider productUsageProvider;

        public Provider browserAuthProvider;

        public Provider threeDs2Provider;

        public Provider paymentLauncherProvider;

        public Provider authConfigProvider;

        public Provider enableBrowserAuthProvider;

        public Provider registryFactoryProvider;

        public Provider registryMapProvider;

        public Provider stripeApiRepositoryProvider;

        public Provider enableAnalyticsProvider;

        public Provider actionMapProvider;

        public Provider publishableKeyProvider;

        public Provider threeDs2ServiceProvider;

        public Provider wrappedHandlerProvider;

        public Provider analyticsProvider;

        public PaymentComponentImpl(e0 e0Module, CoreCommonModule coreCommonModule,
                Context context,
                PaymentAnalyticsRequestFactory analyticsRequestFactory, Boolean enableAnalytics,
                CoroutineContext workContextProvider, CoroutineContext loggerProvider, Map actionMap,
                kotlin.jvm.functions.Function0 publishableKeyProvider, Set productUsage,
                Boolean enableLogging, Boolean enableBrowserAuth) {
            initialize(e0Module, coreCommonModule, context, analyticsRequestFactory, enableAnalytics, workContextProvider, loggerProvider, actionMap, publishableKeyProvider, productUsage, enableLogging, enableBrowserAuth);
            // Must follow initialize(), because the delegate set there uses
            // registryFactoryProvider, threeDs2Provider, enableBrowserAuthProvider and
            // browserAuthProvider, all assigned in initialize(); swapping the calls would hand
            // null fields to that factory.
            initialize2(e0Module, coreCommonModule, context, analyticsRequestFactory, enableAnalytics, workContextProvider, loggerProvider, actionMap, publishableKeyProvider, productUsage, enableLogging, enableBrowserAuth);
        }

        @Override
        public DefaultPaymentNextActionHandlerRegistry a() {
            // Each call returns the same registry, because the delegate behind the DelegateFactory
            // is a DoubleCheck that caches its first result.
            return (DefaultPaymentNextActionHandlerRegistry) this.registryProvider.get();
        }

        public final void initialize(e0 e0Module, CoreCommonModule coreCommonModule,
                Context context,
                PaymentAnalyticsRequestFactory analyticsRequestFactory, Boolean enableAnalytics,
                CoroutineContext workContextProvider, CoroutineContext loggerProvider, Map actionMap,
                kotlin.jvm.functions.Function0 publishableKeyProvider, Set productUsage,
                Boolean enableLogging, Boolean enableBrowserAuth) {
            // Left without a delegate for now; getting a value from it before initialize2() runs
            // would throw IllegalStateException, so nothing may call get() on it during this
            // method.
            this.registryProvider = new DelegateFactory();
            this.authenticatorProvider = DoubleCheck.provider(m.a(this.registryProvider));
            this.registryFactoryProvider = DoubleCheck.provider(com.stripe.android.payments.core.authentication.e.a(this.authenticatorProvider));
            // The raw Context instance: contextProvider is built from it through k.a and cached,
            // while authConfigProvider and the registry delegate take this unwrapped provider.
            this.contextInstanceProvider = InstanceFactory.create(context);
            this.contextProvider = DoubleCheck.provider(k.a(this.contextInstanceProvider));
            this.handlerProvider = DoubleCheck.provider(l.a(this.registryProvider, this.contextProvider));
            // The same enableAnalytics provider feeds coreLoggerProvider here and is reused by
            // threeDs2Provider, registryMapProvider and stripeApiRepositoryProvider.
            this.enableAnalyticsProvider = InstanceFactory.create(enableAnalytics);
            this.coreLoggerProvider = DoubleCheck.provider(com.stripe.android.core.injection.b.a(coreCommonModule, this.enableAnalyticsProvider));
            this.nextActionProvider = InstanceFactory.create(workContextProvider);
            // Not wrapped in DoubleCheck, so this provider is not cached here, and each get() goes
            // back to its factory.
            this.stripeRepositoryProvider = com.stripe.android.core.networking.f.a(this.coreLoggerProvider, this.nextActionProvider);
            this.analyticsRequestFactoryProvider = InstanceFactory.create(analyticsRequestFactory);
            // paymentLauncherProvider wraps the CoroutineContext that the builder stored as
            // loggerProvider.
            this.paymentLauncherProvider = InstanceFactory.create(loggerProvider);
            this.publishableKeyProvider = InstanceFactory.create(publishableKeyProvider);
            this.enableLoggingProvider = InstanceFactory.create(enableLogging);
            this.threeDs2Provider = DoubleCheck.provider(com.stripe.android.payments.core.authentication.l.a(this.handlerProvider, this.authenticatorProvider, this.stripeRepositoryProvider, this.analyticsRequestFactoryProvider, this.enableAnalyticsProvider, this.paymentLauncherProvider, this.publishableKeyProvider, this.enableLoggingProvider));
            this.wrappedHandlerProvider = DoubleCheck.provider(com.stripe.android.payments.core.authentication.n.a(this.authenticatorProvider));
            // Also left uncached; its only use is the WeChatPayRedirect entry of the map built
            // below.
            this.analyticsProvider = f0.a(e0Module, this.wrappedHandlerProvider);
            this.actionMapProvider = InstanceFactory.create(actionMap);
            // One cached instance serves as the map value for five next-action types below.
            this.registryMapProvider = DoubleCheck.provider(com.stripe.android.payments.core.authentication.r.a(this.handlerProvider, this.stripeRepositoryProvider, this.analyticsRequestFactoryProvider, this.enableAnalyticsProvider, this.paymentLauncherProvider, this.actionMapProvider, this.publishableKeyProvider, this.enableLoggingProvider, this.contextProvider, com.stripe.android.payments.core.authentication.i.a()));
            this.authConfigProvider = DoubleCheck.provider(com.stripe.android.payments.core.authentication.p.a(this.registryMapProvider, this.registryFactoryProvider, this.contextInstanceProvider));
            this.threeDs2ServiceProvider = DoubleCheck.provider(v.a());
            this.productUsageProvider = InstanceFactory.create(productUsage);
            // Serves only the Use3DS2 map entry, and product usage enters the graph only through
            // this provider.
            this.stripeApiRepositoryProvider = DoubleCheck.provider(com.stripe.android.payments.core.authentication.threeds2.f.a(this.threeDs2ServiceProvider, this.enableAnalyticsProvider, this.publishableKeyProvider, this.productUsageProvider));
            // Maps 11 StripeIntent.NextActionData classes to their providers, with the builder
            // capacity matching the 11 put() calls. Use3DS1 and the four redirect types
            // RedirectToUrl, AlipayRedirect, CashAppRedirect and SwishRedirect share
            // registryMapProvider. The four Display…Details types share authConfigProvider,
            // WeChatPayRedirect uses analyticsProvider and Use3DS2 uses
            // stripeApiRepositoryProvider. For example, RedirectToUrl and SwishRedirect resolve to
            // the same cached object. The map is stored under enableBrowserAuthProvider.
            this.enableBrowserAuthProvider = dagger.internal.MapFactory.builder(11).put(StripeIntent.NextActionData.WeChatPayRedirect.class, this.analyticsProvider).put(StripeIntent.NextActionData.SdkData.Use3DS1.class, this.registryMapProvider).put(StripeIntent.NextActionData.RedirectToUrl.class, this.registryMapProvider).put(StripeIntent.NextActionData.AlipayRedirect.class, this.registryMapProvider).put(StripeIntent.NextActionData.DisplayMultibancoDetails.class, this.authConfigProvider).put(StripeIntent.NextActionData.DisplayOxxoDetails.class, this.authConfigProvider).put(StripeIntent.NextActionData.DisplayKonbiniDetails.class, this.authConfigProvider).put(StripeIntent.NextActionData.DisplayBoletoDetails.class, this.authConfigProvider).put(StripeIntent.NextActionData.CashAppRedirect.class, this.registryMapProvider).put(StripeIntent.NextActionData.SwishRedirect.class, this.registryMapProvider).put(StripeIntent.NextActionData.SdkData.Use3DS2.class, this.stripeApiRepositoryProvider).build();
            // The flag given to h() is wrapped here, apart from the next-action map in
            // enableBrowserAuthProvider; initialize2() passes both of them on.
            this.browserAuthProvider = InstanceFactory.create(enableBrowserAuth);
        }

        /**
         * Runs second. It builds the cached registry from registryFactoryProvider,
         * threeDs2Provider, the next-action map, the browser-auth flag and the raw Context
         * provider, then installs it as the delegate of the placeholder from initialize(). From
         * then on, authenticatorProvider and handlerProvider reach the real registry through that
         * placeholder. A second call would make setDelegate throw IllegalStateException, because a
         * delegate is already set.
         */
        public final void initialize2(e0 e0Module, CoreCommonModule coreCommonModule,
                Context context,
                PaymentAnalyticsRequestFactory analyticsRequestFactory, Boolean enableAnalytics,
                CoroutineContext workContextProvider, CoroutineContext loggerProvider, Map actionMap,
                kotlin.jvm.functions.Function0 publishableKeyProvider, Set productUsage,
                Boolean enableLogging, Boolean enableBrowserAuth) {
            // Closes the dependency cycle on the registry provider.
            DelegateFactory.setDelegate(this.registryProvider, DoubleCheck.provider(com.stripe.android.payments.core.authentication.c.a(this.registryFactoryProvider, this.threeDs2Provider, this.enableBrowserAuthProvider, this.browserAuthProvider, this.contextInstanceProvider)));
        }
    }
}
