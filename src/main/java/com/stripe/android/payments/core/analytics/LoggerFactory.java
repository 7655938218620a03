/*
 * Supplies the core Logger from e.a_4.c(), throwing NullPointerException rather than ever
 * returning null.
 */
package com.stripe.android.payments.core.analytics;

import com.stripe.android.core.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LoggerFactory implements Factory {
    public static Logger logger() {
        return (Logger) Preconditions.checkNotNullFromProvides(e.a_4.c());
    }
}
