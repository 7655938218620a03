/*
 * Returns the value that module.a(application, args, workContext) produces, typed as
 * com.stripe.android.stripe3ds2.transaction.o. A null result throws NullPointerException instead
 * of being returned.
 */
package com.stripe.android.payments.core.injection;

import android.app.Application;

import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.CoroutineContext;

public abstract class Stripe3ds2TransactionFactory implements Factory {
    public static com.stripe.android.stripe3ds2.transaction.o provideTransactionFactory(
            b0 module,
            Application application, Stripe3ds2TransactionContract.Args args,
            CoroutineContext workContext) {
        return (com.stripe.android.stripe3ds2.transaction.o) Preconditions.checkNotNullFromProvides(module.a(application, args, workContext));
    }
}
