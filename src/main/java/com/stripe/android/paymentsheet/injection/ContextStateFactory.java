/*
 * Offers a static provider that passes a Context and a work coroutine context to module's b and
 * returns the result as m1, throwing NullPointerException if it is null.
 */
package com.stripe.android.paymentsheet.injection;

import android.content.Context;

import com.stripe.android.paymentsheet.m1;

public abstract class ContextStateFactory implements dagger.internal.Factory {
    public static m1 provideState(n0 module, Context context, kotlin.coroutines.CoroutineContext workContext) {
        return (m1) dagger.internal.Preconditions.checkNotNullFromProvides(module.b(context, workContext));
    }
}
