/*
 * Declares a component that only hands out PaymentLauncherSubcomponent builders. Its own builder
 * takes app-wide inputs: a Context, analytics and logging flags, a product-usage set, and two
 * Function0 suppliers, one for the publishable key and one for the payment launcher.
 * Per-view-model inputs go to the sub-builder instead.
 */
package com.stripe.android.payments.core.injection;

import android.content.Context;

import java.util.Set;

import kotlin.jvm.functions.Function0;

public interface PaymentLauncherViewModelComponent {
    PaymentLauncherSubcomponent.PaymentLauncherSubcomponentBuilder getViewModelSubcomponentBuilder();

    interface PaymentLauncherViewModelComponentBuilder {
        PaymentLauncherViewModelComponentBuilder context(Context context);

        PaymentLauncherViewModelComponent build();

        PaymentLauncherViewModelComponentBuilder enableAnalytics(boolean enableAnalytics);

        PaymentLauncherViewModelComponentBuilder enableLogging(boolean enableLogging);

        PaymentLauncherViewModelComponentBuilder paymentLauncherProvider(Function0 paymentLauncherProvider);

        PaymentLauncherViewModelComponentBuilder productUsage(Set set);

        PaymentLauncherViewModelComponentBuilder publishableKeyProvider(Function0 publishableKeyProvider);
    }
}
