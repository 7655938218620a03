package com.stripe.android.payments.core.injection;

import com.stripe.android.stripe3ds2.transaction.MessageVersionRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Stateless, so create() always returns the one holder instance. get() still asks
 * Stripe3ds2ModuleHolder for the registry on each call.
 */
public final class Stripe3ds2TransactionFactory2 implements Factory {

    public abstract static class InstanceHolder {
        public static final Stripe3ds2TransactionFactory2 INSTANCE = new Stripe3ds2TransactionFactory2();
    }

    public static Stripe3ds2TransactionFactory2 create() {
        return InstanceHolder.INSTANCE;
    }

    public static MessageVersionRegistry provideTransactionFactory() {
        return (MessageVersionRegistry) Preconditions.checkNotNullFromProvides(Stripe3ds2ModuleHolder.Companion.provideTransactionFactory());
    }

    @Override
    public MessageVersionRegistry get() {
        return provideTransactionFactory();
    }
}
