// Stand-in for the payment SDK (not rebuilt here): the customer sheet's module of settings.
package com.stripe.android.customersheet.injection;

import android.content.Context;

import com.stripe.android.PaymentConfiguration;

import java.util.Collections;
import java.util.Set;

import kotlin.jvm.functions.Function0;

/**
 * Gives the customer sheet fixed settings; its flags are always false, and the key is read on each
 * call.
 */
public final class CustomerSheetModuleHolder {
    public static final CustomerSheetModuleHolder module = new CustomerSheetModuleHolder();

    private CustomerSheetModuleHolder() {
    }

    public boolean provideFlag() {
        return false;
    }

    public Function0<Boolean> provideFunction() {
        return () -> false;
    }

    public Function0<String> provideFunction(javax.inject.Provider<PaymentConfiguration> configuration) {
        return () -> configuration.get().getPublishableKey();
    }

    public PaymentConfiguration providePaymentConfiguration(Context context) {
        return PaymentConfiguration.getInstance(context);
    }

    public Set<String> provideSet() {
        return Collections.singleton("CustomerSheet");
    }
}
