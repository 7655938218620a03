/*
 * Contract for the polling component: the Builder needs an Application, a poller Config and a
 * CoroutineDispatcher before build(). The built component hands out a fresh view-model
 * subcomponent builder on each call.
 */
package com.stripe.android.paymentsheet.paymentdatacollection.polling.di;

import android.app.Application;

import com.stripe.android.polling.IntentStatusPoller;

import kotlinx.coroutines.CoroutineDispatcher;

public interface PollingComponent {
    interface Builder {
        Builder setApplication(Application application);

        Builder setConfig(IntentStatusPoller.Config config);

        Builder setCoroutineScope(CoroutineDispatcher coroutineScope);

        PollingComponent build();
    }

    PollingViewModelSubcomponent.Builder createViewModelSubcomponentBuilder();
}
