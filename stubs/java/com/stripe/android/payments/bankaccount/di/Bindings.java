// Stand-in for the payment SDK (not rebuilt here): what the bank-account components are given.
package com.stripe.android.payments.bankaccount.di;

import android.app.Application;
import android.content.Context;

import java.util.Collections;
import java.util.Set;

public final class Bindings {
    public static final Bindings INSTANCE = new Bindings();

    private Bindings() {
    }

    public kotlin.jvm.functions.Function0<com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract.Args> provideArgs(
            com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract.Args args) {
        return () -> args;
    }

    public boolean provideIsEnabled() {
        return false;
    }

    public Context provideContext(Application application) {
        return application;
    }

    public Set<String> provideSet() {
        return Collections.singleton("CollectBankAccount");
    }
}
