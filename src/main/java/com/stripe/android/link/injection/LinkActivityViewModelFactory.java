/*
 * Builds the LinkActivityViewModel from twelve injected inputs, one of which is the activity
 * component itself. The constructor, or create, stores one provider per input. get reads every
 * provider, casts each value to the type createViewModel expects and passes them in a fixed order
 * to l.a.a. The result goes through checkNotNullFromProvides, so a null view model surfaces as a
 * NullPointerException instead of reaching the caller. Because all providers are raw, the compiler
 * cannot catch a provider passed in the wrong position.
 */
package com.stripe.android.link.injection;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.link.LinkActivityViewModel;
import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.LinkLaunchMode;
import com.stripe.android.link.attestation.c;
import com.stripe.android.paymentelement.confirmation.DefaultConfirmationHandler;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.uicore.navigation.NavigationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LinkActivityViewModelFactory implements Factory {
    /**
     * Despite its name, this provider feeds the linkAccountProvider argument, typed d. The account
     * manager, typed e, comes from linkAccountManagerProvider instead.
     */
    public final Provider accountProvider;
    public final Provider allowsManualConfirmationProvider;
    public final Provider confirmationHandlerFactoryProvider;
    public final Provider configurationProvider;
    public final Provider eventReporterProvider;
    public final Provider integrityManagerProvider;
    public final Provider launchModeProvider;
    public final Provider linkAccountManagerProvider;
    /**
     * Feeds the linkConfirmationHandlerFactory argument, typed d.a. It is separate from
     * confirmationHandlerFactoryProvider, which feeds the DefaultConfirmationHandler.c argument.
     */
    public final Provider linkConfirmationHandlerProvider;
    public final Provider navigationManagerProvider;
    public final Provider savedStateHandleProvider;
    /**
     * Supplies the LinkActivityComponent that is handed to the view model as its first argument.
     */
    public final Provider subcomponentProvider;

    /**
     * Parameters must arrive in the same order as the arguments of createViewModel, because get
     * reads them by position and the field order differs. For example, the eighth provider must
     * yield a d.a, or the cast in get throws a ClassCastException.
     */
    public LinkActivityViewModelFactory(
            Provider subcomponentProvider,
            Provider confirmationHandlerFactoryProvider,
            Provider linkAccountManagerProvider,
            Provider accountProvider,
            Provider eventReporterProvider,
            Provider configurationProvider,
            Provider integrityManagerProvider,
            Provider linkConfirmationHandlerProvider,
            Provider navigationManagerProvider,
            Provider savedStateHandleProvider,
            Provider launchModeProvider,
            Provider allowsManualConfirmationProvider
    ) {
        this.subcomponentProvider = subcomponentProvider;
        this.confirmationHandlerFactoryProvider = confirmationHandlerFactoryProvider;
        this.linkAccountManagerProvider = linkAccountManagerProvider;
        this.accountProvider = accountProvider;
        this.eventReporterProvider = eventReporterProvider;
        this.configurationProvider = configurationProvider;
        this.integrityManagerProvider = integrityManagerProvider;
        this.linkConfirmationHandlerProvider = linkConfirmationHandlerProvider;
        this.navigationManagerProvider = navigationManagerProvider;
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.launchModeProvider = launchModeProvider;
        this.allowsManualConfirmationProvider = allowsManualConfirmationProvider;
    }

    /**
     * create only forwards to the constructor in the same order and adds no checks. A null
     * provider is stored as given and fails with a NullPointerException later, in get.
     */
    public static LinkActivityViewModelFactory create(
            Provider subcomponentProvider,
            Provider confirmationHandlerFactoryProvider,
            Provider linkAccountManagerProvider,
            Provider accountProvider,
            Provider eventReporterProvider,
            Provider configurationProvider,
            Provider integrityManagerProvider,
            Provider linkConfirmationHandlerProvider,
            Provider navigationManagerProvider,
            Provider savedStateHandleProvider,
            Provider launchModeProvider,
            Provider allowsManualConfirmationProvider
    ) {
        return new LinkActivityViewModelFactory(
                subcomponentProvider,
                confirmationHandlerFactoryProvider,
                linkAccountManagerProvider,
                accountProvider,
                eventReporterProvider,
                configurationProvider,
                integrityManagerProvider,
                linkConfirmationHandlerProvider,
                navigationManagerProvider,
                savedStateHandleProvider,
                launchModeProvider,
                allowsManualConfirmationProvider
        );
    }

    /**
     * Static entry point that bypasses the providers. Callers pass ready values directly, and
     * l.a.a receives them unchanged and in the same order.
     */
    public static LinkActivityViewModel createViewModel(
            LinkActivityComponent subcomponent,
            DefaultConfirmationHandler.c confirmationHandlerFactory,
            com.stripe.android.link.account.e linkAccountManager,
            com.stripe.android.link.account.d linkAccountProvider,
            EventReporter eventReporter,
            LinkConfiguration configuration,
            c integrityManager,
            com.stripe.android.link.confirmation.d.a linkConfirmationHandlerFactory,
            NavigationManager navigationManager,
            SavedStateHandle savedStateHandle,
            LinkLaunchMode launchMode,
            boolean allowsManualConfirmation
    ) {
        // A null from l.a.a is turned into a NullPointerException here, so this method never
        // returns null.
        return (LinkActivityViewModel) Preconditions.checkNotNullFromProvides(
                l.a.a(
                        subcomponent,
                        confirmationHandlerFactory,
                        linkAccountManager,
                        linkAccountProvider,
                        eventReporter,
                        configuration,
                        integrityManager,
                        linkConfirmationHandlerFactory,
                        navigationManager,
                        savedStateHandle,
                        launchMode,
                        allowsManualConfirmation
                )
        );
    }

    @Override
    public LinkActivityViewModel get() {
        // Every provider is read again on each call, so whether two calls get the same objects
        // depends on the providers. The last value is cast to Boolean and unboxed into the boolean
        // parameter, so a null from allowsManualConfirmationProvider throws a
        // NullPointerException.
        return createViewModel(
                (LinkActivityComponent) subcomponentProvider.get(),
                (DefaultConfirmationHandler.c) confirmationHandlerFactoryProvider.get(),
                (com.stripe.android.link.account.e) linkAccountManagerProvider.get(),
                (com.stripe.android.link.account.d) accountProvider.get(),
                (EventReporter) eventReporterProvider.get(),
                (LinkConfiguration) configurationProvider.get(),
                (c) integrityManagerProvider.get(),
                (com.stripe.android.link.confirmation.d.a) linkConfirmationHandlerProvider.get(),
                (NavigationManager) navigationManagerProvider.get(),
                (SavedStateHandle) savedStateHandleProvider.get(),
                (LinkLaunchMode) launchModeProvider.get(),
                (Boolean) allowsManualConfirmationProvider.get()
        );
    }
}
