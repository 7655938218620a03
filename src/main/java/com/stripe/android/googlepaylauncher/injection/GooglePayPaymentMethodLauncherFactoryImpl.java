/*
 * Adapts GooglePayLauncherFactory to the GooglePayPaymentMethodLauncherFactory interface. create()
 * forwards all six arguments unchanged to createLauncher, which adds the context, function and
 * analytics objects from its providers.
 */
package com.stripe.android.googlepaylauncher.injection;

import androidx.activity.result.ActivityResultLauncher;

import com.stripe.android.CardBrandFilter;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;
import com.stripe.android.googlepaylauncher.GooglePayLauncherFactory;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class GooglePayPaymentMethodLauncherFactoryImpl implements GooglePayPaymentMethodLauncherFactory {
    public final GooglePayLauncherFactory factory;

    public GooglePayPaymentMethodLauncherFactoryImpl(GooglePayLauncherFactory googlePayLauncherFactory) {
        this.factory = googlePayLauncherFactory;
    }

    /**
     * Wraps one new instance in an InstanceFactory, so every get() on the returned Provider yields
     * that same instance. All such instances share the factory that was passed in.
     */
    public static Provider provide(GooglePayLauncherFactory googlePayLauncherFactory) {
        return InstanceFactory.create(new GooglePayPaymentMethodLauncherFactoryImpl(googlePayLauncherFactory));
    }

    @Override // com.stripe.android.googlepaylauncher.injection.GooglePayPaymentMethodLauncherFactory
    public GooglePayPaymentMethodLauncher create(CoroutineScope scope, GooglePayPaymentMethodLauncher.Config config, GooglePayPaymentMethodLauncher.ReadyCallback readyCallback, ActivityResultLauncher activityResultLauncher, boolean z, CardBrandFilter cardBrandFilter) {
        return this.factory.createLauncher(scope, config, readyCallback, activityResultLauncher, z, cardBrandFilter);
    }
}
