// Stand-in for the payment SDK (not rebuilt here): what the payment launcher's components are given.
package com.stripe.android.payments.core.injection;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Collections;
import java.util.Map;

public class PaymentLauncherModule {
    /** The payment SDK is not rebuilt here, so there is nothing to provide. */
    public <T> T provideAuthenticator(Object... args) {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public com.stripe.android.payments.DefaultReturnUrl providePaymentLauncher(Context context) {
        return com.stripe.android.payments.DefaultReturnUrl.create(context);
    }

    /** Whether the app is a debug build. */
    public boolean provideFlag(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public Map<Object, Object> provideMap() {
        return Collections.emptyMap();
    }
}
