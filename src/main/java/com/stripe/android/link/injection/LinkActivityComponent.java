/*
 * Describes the activity-level injection graph. Callers feed it values through Builder and call
 * build, then read from the resulting component the services it wires together, including the
 * LinkActivityViewModel.
 */
package com.stripe.android.link.injection;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.cards.CardAccountRangeRepository;
import com.stripe.android.core.Logger;
import com.stripe.android.link.LinkAccountUpdate;
import com.stripe.android.link.LinkActivityViewModel;
import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.LinkLaunchMode;
import com.stripe.android.link.WebLinkActivityContract;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.uicore.navigation.NavigationManager;

public interface LinkActivityComponent {
    CardAccountRangeRepository.Factory getAccountRangeRepositoryFactory();

    com.stripe.android.link.account.LinkAccountManager getAccountManager();

    LinkConfiguration getConfiguration();

    EventReporter getEventReporter();

    com.stripe.android.link.analytics.LinkEventsReporter getLinkAnalytics();

    com.stripe.android.link.account.LinkAccountHolder getLinkAccountHolder();

    com.stripe.android.link.LinkSessionHolder getLinkSessionHolder();

    /**
     * LinkActivityViewModelFactory takes a LinkActivityComponent as its first input, so the view
     * model built there can receive a component of this type.
     */
    LinkActivityViewModel getLinkActivityViewModel();

    LinkLaunchMode getLaunchMode();

    Logger getLogger();

    NavigationManager getNavigationManager();

    SavedStateHandle getSavedStateHandle();

    com.stripe.android.link.confirmation.LinkConfirmationHandler.Factory getLinkConfirmationHandlerFactory();

    WebLinkActivityContract getWebLinkContract();

    /**
     * Builder for {@link LinkActivityComponent}.
     */
    public interface Builder {
        /**
         * build creates the component from the values given to the setters below. Each setter
         * returns the builder, so calls can be chained before build.
         */
        LinkActivityComponent build();

        Builder accountUpdate(LinkAccountUpdate.Value value);

        /**
         * This is a primitive boolean, so the flag cannot be passed as null here.
         */
        Builder allowsManualConfirmation(boolean allowsManualConfirmation);

        Builder application(Application application);

        Builder configuration(LinkConfiguration linkConfiguration);

        Builder context(Context context);

        /**
         * launchCallback and statusCallback take raw Function0 values, so their return types are
         * not checked at compile time.
         */
        Builder launchCallback(kotlin.jvm.functions.Function0 launchCallback);

        Builder launchMode(LinkLaunchMode linkLaunchMode);

        Builder publishableKey(String publishableKey);

        Builder savedStateHandle(SavedStateHandle savedStateHandle);

        Builder statusCallback(kotlin.jvm.functions.Function0 statusCallback);
    }
}
