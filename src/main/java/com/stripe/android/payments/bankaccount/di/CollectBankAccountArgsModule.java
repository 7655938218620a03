package com.stripe.android.payments.bankaccount.di;

import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract;

public abstract class CollectBankAccountArgsModule implements dagger.internal.e {
    /**
     * Static, so no module instance is needed. The returned value comes from Bindings.provideArgs
     * for the given args.
     */
    public static kotlin.jvm.functions.a provideArgs(CollectBankAccountContract.Args args) {
        return (kotlin.jvm.functions.a) dagger.internal.h.d(Bindings.INSTANCE.provideArgs(args));
    }
}
