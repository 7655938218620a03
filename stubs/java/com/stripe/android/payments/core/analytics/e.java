// Stand-in for the payment SDK (not rebuilt here): what the error-reporter components are given (the SDK's shrunk module).
package com.stripe.android.payments.core.analytics;

import android.content.Context;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.core.Logger;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Dispatchers;

public final class e {
    public static final e a_4 = new e();

    private e() {
    }

    public CoroutineContext b() {
        return Dispatchers.getIO();
    }

    /** The publishable key, read when called. */
    public Function0<String> d(Context context) {
        return () -> PaymentConfiguration.getInstance(context).getPublishableKey();
    }

    public Logger c() {
        return Logger.getInstance(false);
    }
}
