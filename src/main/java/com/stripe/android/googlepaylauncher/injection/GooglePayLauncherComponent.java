/*
 * Public contract for the launcher's dependency graph. Builder takes seven values, each setter
 * returning the builder for chaining, and build() produces the component. The component's
 * builder() opens a ViewModelComponent builder for the per-ViewModel inputs.
 */
package com.stripe.android.googlepaylauncher.injection;

import android.content.Context;

import com.stripe.android.CardBrandFilter;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;

import java.util.Set;

import kotlin.jvm.functions.Function0;

public interface GooglePayLauncherComponent {

    public interface Builder {
        GooglePayLauncherComponent build();

        Builder allowedNetworks(Set<String> set);

        Builder cardBrandFilter(CardBrandFilter cardBrandFilter);

        Builder config(GooglePayPaymentMethodLauncher.Config config);

        Builder context(Context context);

        Builder isProduction(boolean z);

        Builder onError(Function0 onError);

        Builder onReady(Function0 onReady);
    }

    ViewModelComponent.ViewModelBuilder builder();
}
