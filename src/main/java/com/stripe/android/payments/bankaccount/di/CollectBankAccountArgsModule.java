/*
 * Turns the launch args into a Function0 through Bindings.INSTANCE.provideArgs. The component
 * feeds this function to both the analytics request factory and StripeApiRepository, and a null
 * result throws.
 */
package com.stripe.android.payments.bankaccount.di;

import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract;

public abstract class CollectBankAccountArgsModule implements dagger.internal.Factory {
    public static kotlin.jvm.functions.Function0 provideArgs(CollectBankAccountContract.Args args) {
        return (kotlin.jvm.functions.Function0) dagger.internal.Preconditions.checkNotNullFromProvides(Bindings.INSTANCE.provideArgs(args));
    }
}
