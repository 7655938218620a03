/*
 * Supplies the Function0 that the error reporter's analytics request factory receives, taken from
 * e.a_4.d(context); a null result throws NullPointerException.
 */
package com.stripe.android.payments.core.analytics;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContextSupplierFactory implements Factory {
    public static kotlin.jvm.functions.Function0 contextSupplier(Context context) {
        return (kotlin.jvm.functions.Function0) Preconditions.checkNotNullFromProvides(e.a_4.d(context));
    }
}
