// Stand-in for the payment SDK (not rebuilt here): what the payment launcher's components are given.
package com.stripe.android.payments.core.injection;

import android.content.Context;

import com.stripe.android.payments.DefaultReturnUrl;

public final class PaymentLauncherProvidesModule {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public DefaultReturnUrl providePaymentLauncher(Context context) {
            return DefaultReturnUrl.create(context);
        }
    }
}
