/*
 * Assembles a dependency graph of Dagger providers for an embedded payment form, from the caller's
 * form inputs. The nested Factory checks its inputs and constructs FormComponentImpl, which keeps
 * one Provider field per dependency and hands those same references out through static getters.
 * initializeLinkAndConfirmation chains providers built earlier into the Google Pay and Link
 * definitions. It then collects eight confirmation definitions into a set that feeds a registry, a
 * handler factory and finally one memoized confirmation handler. Because each factory call
 * captures the provider references it gets when it runs, the fields it reads must be assigned
 * before it does.
 */
package com.stripe.android.paymentelement.embedded.form;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.core.injection.CoreCommonModule;
import com.stripe.android.googlepaylauncher.injection.GooglePayLauncherModule;
import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.n;
import com.stripe.android.link.t;
import com.stripe.android.link.x;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.networking.u0;
import com.stripe.android.paymentelement.EmbeddedPaymentElement;
import com.stripe.android.paymentelement.embedded.p;
import com.stripe.android.paymentelement.embedded.v;
import com.stripe.android.paymentelement.embedded.w;
import com.stripe.android.payments.paymentlauncher.m;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.state.PaymentElementLoader;
import com.stripe.android.paymentsheet.verticalmode.DefaultVerticalModeFormInteractor;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetFactory;

/**
 * Only holds the nested Factory and FormComponentImpl types and has no members of its own, so it
 * is never used directly.
 */
public abstract class DaggerFormComponent {

    public static final class Factory implements FormComponent.FormComponentBuilder {
        /**
         * The sentinel argument is ignored, and this just delegates to the no-argument
         * constructor.
         */
        public Factory(FormSentinel sentinel) {
            this();
        }

        /**
         * Every reference argument except statusBarColor goes through Preconditions.checkNotNull,
         * so statusBarColor is the only input that may be null. Each call creates its own
         * CoreCommonModule and GooglePayLauncherModule, so two components built from one Factory
         * share no module state.
         */
        @Override
        public FormComponent build(PaymentMethodMetadata metadata, String merchantName, boolean googlePayReady, Integer statusBarColor, EmbeddedPaymentElement.Configuration configuration, PaymentElementLoader.InitializationMode initializationMode, String webContainerId, Application application, SavedStateHandle savedStateHandle) {
            Preconditions.checkNotNull(metadata);
            Preconditions.checkNotNull(merchantName);
            // googlePayReady is a primitive boolean that is autoboxed for this call, so this check
            // always passes.
            Preconditions.checkNotNull(googlePayReady);
            Preconditions.checkNotNull(configuration);
            Preconditions.checkNotNull(initializationMode);
            Preconditions.checkNotNull(webContainerId);
            Preconditions.checkNotNull(application);
            Preconditions.checkNotNull(savedStateHandle);
            // The trailing null fills the sentinel parameter, which picks the FormComponentImpl
            // constructor that forwards the other eleven arguments.
            return new FormComponentImpl(new CoreCommonModule(), new GooglePayLauncherModule(), metadata, merchantName, Boolean.valueOf(googlePayReady), statusBarColor, configuration, initializationMode, webContainerId, application, savedStateHandle, null);
        }

        public Factory() {
        }
    }

    /**
     * Holds the graph as public Provider fields, which are null until assigned, so the static
     * getters below return whatever reference a field holds at the moment they are called.
     */
    public static final class FormComponentImpl implements FormComponent {
        public Provider coroutineScopeProvider;
        public Provider savedStateHandleProvider;
        public Provider formCoordinatorProvider;
        public Provider paymentMethodMetadataProvider;
        public Provider merchantNameProvider;
        public Provider googlePayReadyProvider;
        public Provider linkComponentBuilderProvider;
        public Provider linkConfigurationCoordinatorProvider;
        public Provider applicationProvider;
        public Provider contextProvider;
        public Provider loggerProvider;
        public Provider analyticsRequestExecutorProvider;
        public Provider cardsRepositoryProvider;
        public Provider formHelperFactoryProvider;
        public Provider configurationProvider;
        public Provider formStateHolderProvider;
        public Provider analyticsRequestV2ExecutorProvider;
        public Provider paymentConfigurationProvider;
        public Provider publishableKeyProvider;
        public Provider paymentAnalyticsRequestFactoryProvider;
        public Provider webContainerIdProvider;
        public Provider analyticEventCallbackProvider;
        public Provider userFacingLoggerProvider;
        public Provider defaultEventReporterProvider;
        public Provider eventReporterProvider;
        public Provider formActivityStateHelperProvider;
        public Provider embeddedFormInteractorFactoryProvider;
        public Provider formInteractorProvider;
        public Provider initializationModeProvider;
        public Provider stripeRepositoryProvider;
        public Provider errorReporterProvider;
        public Provider intentCreationCallbackProvider;
        public Provider intentConfirmationOptionsProvider;
        public Provider stripeAccountIdProvider;
        public Provider intentConfirmationInterceptorProvider;
        /**
         * A plain instance rather than a Provider, which is kept so that
         * paymentLauncherFactoryProvider can be built around it.
         */
        public m paymentLauncherFactory;
        public Provider paymentLauncherFactoryProvider;
        public Provider statusBarColorProvider;
        public Provider intentConfirmationDefinitionProvider;
        public Provider linkStoreProvider;
        public Provider linkAnalyticsComponentBuilderProvider;
        public Provider linkInlineSignupConfirmationDefinitionProvider;
        public Provider cvcRecollectionConfirmationDefinitionProvider;
        public Provider bacsConfirmationDefinitionProvider;
        public Provider externalPaymentMethodConfirmHandlerProvider;
        public Provider externalPaymentMethodConfirmationDefinitionProvider;
        public Provider customPaymentMethodConfirmHandlerProvider;
        public Provider customPaymentMethodConfirmationDefinitionProvider;
        public Provider googlePayRepositoryFactoryProvider;
        /**
         * A plain instance that initializeLinkAndConfirmation reads directly, so it must be
         * assigned before that method runs, or the provider built from it captures null.
         */
        public com.stripe.android.googlepaylauncher.z googlePayPaymentMethodLauncherFactory;
        public Provider googlePayPaymentMethodLauncherFactoryProvider;
        public Provider googlePayConfirmationDefinitionProvider;
        public Provider linkLaunchCallbackProvider;
        public Provider nativeLinkContractProvider;
        public Provider linkActivityContractProvider;
        public Provider linkPaymentLauncherProvider;
        public Provider linkAccountHolderProvider;
        public Provider linkConfirmationDefinitionProvider;
        public Provider confirmationDefinitionsProvider;
        public Provider confirmationRegistryProvider;
        public Provider confirmationHandlerFactoryProvider;
        public Provider confirmationHandlerProvider;
        public Provider localeProvider;
        /**
         * A self-reference, returned by getComponent so that callers holding only the impl can
         * reach the component itself.
         */
        public final FormComponentImpl formComponent = this;

        /**
         * The sentinel is dropped and the other eleven arguments are forwarded unchanged, in the
         * same order.
         */
        public FormComponentImpl(CoreCommonModule coreCommonModule, GooglePayLauncherModule googlePayLauncherModule, PaymentMethodMetadata paymentMethodMetadata, String merchantName, Boolean googlePayReady, Integer statusBarColor, EmbeddedPaymentElement.Configuration configuration, PaymentElementLoader.InitializationMode initializationMode, String webContainerId, Application application, SavedStateHandle savedStateHandle, FormSentinel sentinel) {
            this(coreCommonModule, googlePayLauncherModule, paymentMethodMetadata, merchantName, googlePayReady, statusBarColor, configuration, initializationMode, webContainerId, application, savedStateHandle);
        }

        /**
         * Each static getter returns the field's current reference and does not copy it, so
         * callers share the component's provider and, for memoized fields, its single instance.
         */
        public static Provider getApplicationProvider(FormComponentImpl formComponentImpl) {
            return formComponentImpl.applicationProvider;
        }

        public static Provider getEventReporterProvider(FormComponentImpl formComponentImpl) {
            return formComponentImpl.eventReporterProvider;
        }

        public static Provider getConfigurationProvider(FormComponentImpl formComponentImpl) {
            return formComponentImpl.configurationProvider;
        }

        public static Provider getAnalyticsRequestExecutorProvider(FormComponentImpl formComponentImpl) {
            return formComponentImpl.analyticsRequestExecutorProvider;
        }

        public static Provider getFormActivityStateHelperProvider(FormComponentImpl formComponentImpl) {
            return formComponentImpl.formActivityStateHelperProvider;
        }

        public static Provider getFormCoordinatorProvider(FormComponentImpl formComponentImpl) {
            return formComponentImpl.formCoordinatorProvider;
        }

        /**
         * Returns the formComponent field, which is always the same object as the argument.
         */
        public static FormComponentImpl getComponent(FormComponentImpl formComponentImpl) {
            return formComponentImpl.formComponent;
        }

        public static Provider getInitializationModeProvider(FormComponentImpl formComponentImpl) {
            return formComponentImpl.initializationModeProvider;
        }

        public static Provider getPaymentAnalyticsRequestFactoryProvider(FormComponentImpl formComponentImpl) {
            return formComponentImpl.paymentAnalyticsRequestFactoryProvider;
        }

        public static Provider getPaymentMethodMetadataProvider(FormComponentImpl formComponentImpl) {
            return formComponentImpl.paymentMethodMetadataProvider;
        }

        public static Provider getConfirmationHandlerProvider(FormComponentImpl formComponentImpl) {
            return formComponentImpl.confirmationHandlerProvider;
        }

        public static Provider getFormInteractorProvider(FormComponentImpl formComponentImpl) {
            return formComponentImpl.formInteractorProvider;
        }

        public static Provider getLocaleProvider(FormComponentImpl formComponentImpl) {
            return formComponentImpl.localeProvider;
        }

        public static Provider getLoggerProvider(FormComponentImpl formComponentImpl) {
            return formComponentImpl.loggerProvider;
        }

        public static Provider getFormStateHolderProvider(FormComponentImpl formComponentImpl) {
            return formComponentImpl.formStateHolderProvider;
        }

        public static Provider getPublishableKeyProvider(FormComponentImpl formComponentImpl) {
            return formComponentImpl.publishableKeyProvider;
        }

        public static Provider getStripeAccountIdProvider(FormComponentImpl formComponentImpl) {
            return formComponentImpl.stripeAccountIdProvider;
        }

        public static Provider getCoroutineScopeProvider(FormComponentImpl formComponentImpl) {
            return formComponentImpl.coroutineScopeProvider;
        }

        public static Provider getLinkAccountHolderProvider(FormComponentImpl formComponentImpl) {
            return formComponentImpl.linkAccountHolderProvider;
        }

        public static Provider getErrorReporterProvider(FormComponentImpl formComponentImpl) {
            return formComponentImpl.errorReporterProvider;
        }

        public static Provider getStripeRepositoryProvider(FormComponentImpl formComponentImpl) {
            return formComponentImpl.stripeRepositoryProvider;
        }

        /**
         * Every assignment here passes other Provider fields by value, so
         * userFacingLoggerProvider, webContainerIdProvider, stripeRepositoryProvider,
         * errorReporterProvider, savedStateHandleProvider, linkStoreProvider,
         * linkAnalyticsComponentBuilderProvider, coroutineScopeProvider and the six
         * non-Google-Pay, non-Link definition providers must already be set when this runs. The
         * steps also depend on each other in order: the Google Pay and Link definitions are
         * assigned before the set that holds them, and the registry comes before the handler
         * factory that uses it.
         */
        public final void initializeLinkAndConfirmation(CoreCommonModule coreCommonModule, GooglePayLauncherModule googlePayLauncherModule, PaymentMethodMetadata paymentMethodMetadata, String merchantName, Boolean googlePayReady, Integer statusBarColor, EmbeddedPaymentElement.Configuration configuration, PaymentElementLoader.InitializationMode initializationMode, String webContainerId, Application application, SavedStateHandle savedStateHandle) {
            // The Google Pay launcher factory instance is wrapped as a Provider here, so the
            // Google Pay confirmation definition on the next line can take it with the user-facing
            // logger.
            this.googlePayPaymentMethodLauncherFactoryProvider = com.stripe.android.googlepaylauncher.injection.e.a(this.googlePayPaymentMethodLauncherFactory);
            this.googlePayConfirmationDefinitionProvider = com.stripe.android.paymentelement.confirmation.gpay.c.a(this.googlePayPaymentMethodLauncherFactoryProvider, this.userFacingLoggerProvider);
            this.linkLaunchCallbackProvider = t.a(this.webContainerIdProvider);
            this.nativeLinkContractProvider = com.stripe.android.link.b0.a(this.stripeRepositoryProvider, this.errorReporterProvider);
            // The Link activity contract is built from the launch callback and the native contract
            // assigned on the two lines above, so those lines must stay ahead of this one.
            this.linkActivityContractProvider = com.stripe.android.link.e.a(this.linkLaunchCallbackProvider, this.nativeLinkContractProvider, com.stripe.android.link.gate.c.a());
            // DoubleCheck memoizes the result, so every get() within this component returns the
            // first Link payment launcher created, not a new one per injection.
            this.linkPaymentLauncherProvider = DoubleCheck.provider(n.a(this.linkAnalyticsComponentBuilderProvider, this.webContainerIdProvider, this.linkActivityContractProvider, this.linkStoreProvider));
            // Memoized for the same reason: all consumers, including the Link confirmation
            // definition below, see one shared account holder backed by the saved state handle.
            this.linkAccountHolderProvider = DoubleCheck.provider(h0.a(this.savedStateHandleProvider));
            // Uses the memoized launcher and account holder from the two lines above, so this
            // definition shares their single instances.
            this.linkConfirmationDefinitionProvider = com.stripe.android.paymentelement.confirmation.link.b.a(this.linkPaymentLauncherProvider, this.linkStoreProvider, this.linkAccountHolderProvider);
            // All confirmation definitions handed to the confirmation handler
            this.confirmationDefinitionsProvider = SetFactory.builder(8, 0).addProvider(this.intentConfirmationDefinitionProvider).addProvider(this.linkInlineSignupConfirmationDefinitionProvider).addProvider(this.cvcRecollectionConfirmationDefinitionProvider).addProvider(this.bacsConfirmationDefinitionProvider).addProvider(this.externalPaymentMethodConfirmationDefinitionProvider).addProvider(this.customPaymentMethodConfirmationDefinitionProvider).addProvider(this.googlePayConfirmationDefinitionProvider).addProvider(this.linkConfirmationDefinitionProvider).build();
            // The set before this line is sized by SetFactory.builder(8, 0), meaning eight
            // single-element providers and no collection providers, which matches its eight
            // addProvider calls. Adding or removing a definition means changing that first count
            // to match.
            this.confirmationRegistryProvider = com.stripe.android.paymentelement.confirmation.injection.b.a(this.confirmationDefinitionsProvider);
            // The handler factory combines the registry with the saved state handle and error
            // reporter, so it can only be built after the registry line above.
            this.confirmationHandlerFactoryProvider = com.stripe.android.paymentelement.confirmation.c.a(this.confirmationRegistryProvider, this.savedStateHandleProvider, this.errorReporterProvider, com.stripe.android.paymentelement.embedded.e.a());
            // Memoizing here gives the whole component one confirmation handler, tied to the
            // coroutine scope from coroutineScopeProvider.
            this.confirmationHandlerProvider = DoubleCheck.provider(ConfirmationHandlerFactory.create(this.confirmationHandlerFactoryProvider, this.coroutineScopeProvider));
            // Built from the coreCommonModule argument, which the Factory creates fresh for each
            // component, and memoized so the locale is resolved once per component.
            this.localeProvider = DoubleCheck.provider(com.stripe.android.core.injection.a.a(coreCommonModule));
        }

        @Override
        public FormComponentSubcomponentBuilderHolder.Unused unused() {
            return null;
        }
    }
}
