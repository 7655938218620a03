/*
 * Builds the Logger from a debug flag read from a provider, delegating to
 * NativeLinkModule.a_4.provideLogger and rejecting a null logger.
 */
package com.stripe.android.link.injection;

import com.stripe.android.core.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LoggerFactory implements Factory {
    public final Provider debugProvider;

    public LoggerFactory(Provider debugProvider) {
        this.debugProvider = debugProvider;
    }

    public static LoggerFactory create(Provider debugProvider) {
        return new LoggerFactory(debugProvider);
    }

    public static Logger provideLogger(boolean debug) {
        return (Logger) Preconditions.checkNotNullFromProvides(NativeLinkModule.a_4.provideLogger(debug));
    }

    @Override
    public Logger get() {
        // The flag is unboxed from Boolean, so a null from debugProvider throws a
        // NullPointerException before the module is called.
        return provideLogger(((Boolean) debugProvider.get()).booleanValue());
    }
}
