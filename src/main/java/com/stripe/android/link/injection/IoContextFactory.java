/*
 * Supplies the coroutine context from NativeLinkModule.a_4.ioContext through one shared factory
 * instance, failing with a NullPointerException if that context is null.
 */
package com.stripe.android.link.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.CoroutineContext;

public final class IoContextFactory implements Factory {
    public static IoContextFactory getInstance() {
        // The holder class defers creating INSTANCE until this first call.
        return InstanceHolder.INSTANCE;
    }

    public static CoroutineContext provideIoContext() {
        return (CoroutineContext) Preconditions.checkNotNullFromProvides(NativeLinkModule.a_4.ioContext());
    }

    @Override
    public CoroutineContext get() {
        return provideIoContext();
    }

    public abstract static class InstanceHolder {
        public static final IoContextFactory INSTANCE = new IoContextFactory();
    }
}
