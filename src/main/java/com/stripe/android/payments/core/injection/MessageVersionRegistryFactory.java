/*
 * Stateless factory for the MessageVersionRegistry from Stripe3ds2ModuleHolder.Companion. create()
 * always returns the same shared factory.
 */
package com.stripe.android.payments.core.injection;

import com.stripe.android.stripe3ds2.transaction.MessageVersionRegistry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageVersionRegistryFactory implements Factory {

    /**
     * INSTANCE is created when this holder class is first initialized, which the JVM does lazily
     * and thread-safely.
     */
    public abstract static class InstanceHolder {
        public static final MessageVersionRegistryFactory INSTANCE = new MessageVersionRegistryFactory();
    }

    public static MessageVersionRegistryFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MessageVersionRegistry provideTransactionFactory() {
        return (MessageVersionRegistry) Preconditions.checkNotNullFromProvides(Stripe3ds2ModuleHolder.Companion.provideTransactionFactory());
    }

    @Override
    public MessageVersionRegistry get() {
        // Calls the holder on every get(). DaggerPaymentInjector wraps this factory in
        // DoubleCheck, so it keeps one registry per injector.
        return provideTransactionFactory();
    }
}
