// Stand-in for the payment SDK (not rebuilt here): what the payment launcher's components are given.
package com.stripe.android.payments.core.injection;

import android.content.Context;

import com.stripe.android.payments.DefaultReturnUrl;

public final class PaymentLauncherProvidesModule {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** The payment SDK is not rebuilt here, so there is nothing to provide. */
        public <T> T provideLazyFunction(Object... args) {
            throw new UnsupportedOperationException("The payment SDK is not available here");
        }

        /** The payment SDK is not rebuilt here, so there is nothing to provide. */
        public <T> T provideFunction(Object... args) {
            throw new UnsupportedOperationException("The payment SDK is not available here");
        }

        private Companion() {
        }

        public DefaultReturnUrl providePaymentLauncher(Context context) {
            return DefaultReturnUrl.create(context);
        }
    }
}
