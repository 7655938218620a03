// Stand-in for the payment SDK (not rebuilt here): what the polling components are given (the SDK's shrunk module).
package com.stripe.android.paymentsheet.paymentdatacollection.polling.di;

import android.app.Application;
import android.content.Context;

import com.stripe.android.PaymentConfiguration;

import java.util.Collections;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class e {
    public static final e a_4 = new e();

    private e() {
    }

    public Context e(Application application) {
        return application;
    }

    public PaymentConfiguration b(Context context) {
        return PaymentConfiguration.getInstance(context);
    }

    public Set<String> g() {
        return Collections.singleton("PaymentSheet");
    }

    /** The publishable key, read when called. */
    public Function0<String> c(Context context) {
        return () -> PaymentConfiguration.getInstance(context).getPublishableKey();
    }

    /** Whether logging is enabled. */
    public boolean f() {
        return false;
    }
}
