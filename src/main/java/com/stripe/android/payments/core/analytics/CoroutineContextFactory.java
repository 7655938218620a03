/*
 * Supplies the CoroutineContext for the error reporter's request executor from e.a_4.b(), throwing
 * NullPointerException instead of returning null.
 */
package com.stripe.android.payments.core.analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.CoroutineContext;

public abstract class CoroutineContextFactory implements Factory {
    public static CoroutineContext coroutineContext() {
        return (CoroutineContext) Preconditions.checkNotNullFromProvides(e.a_4.b());
    }
}
