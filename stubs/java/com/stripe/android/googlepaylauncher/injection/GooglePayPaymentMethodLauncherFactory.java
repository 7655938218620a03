// Stand-in for the payment SDK (not rebuilt here): GooglePayPaymentMethodLauncherFactory, as a type only.
package com.stripe.android.googlepaylauncher.injection;

import androidx.activity.result.ActivityResultLauncher;
import com.stripe.android.CardBrandFilter;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;
import kotlinx.coroutines.CoroutineScope;

public interface GooglePayPaymentMethodLauncherFactory {
    Object create(CoroutineScope scope, GooglePayPaymentMethodLauncher.Config config, GooglePayPaymentMethodLauncher.ReadyCallback readyCallback, ActivityResultLauncher activityResultLauncher, boolean z, CardBrandFilter cardBrandFilter);

}
