/*
 * Dagger factory that exposes the Function1 which
 * GooglePayLauncherModule.provideGooglePayRepositoryFactory returns for a given context, logger
 * and error reporter. get() reads the three providers on each call and delegates to the static
 * provideRepositoryFactory. The module method therefore runs again on every get() unless a caller
 * caches the result.
 */
package com.stripe.android.googlepaylauncher.injection;

import android.content.Context;

import com.stripe.android.core.Logger;
import com.stripe.android.payments.core.analytics.ErrorReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.jvm.functions.Function1;

public final class GooglePayRepositoryFactoryProvider implements Factory {
    public final Provider contextProvider;
    public final Provider loggerProvider;
    public final GooglePayLauncherModule module;
    public final Provider reporterProvider;

    public GooglePayRepositoryFactoryProvider(GooglePayLauncherModule googlePayLauncherModule, Provider contextProvider, Provider loggerProvider, Provider reporterProvider) {
        this.module = googlePayLauncherModule;
        this.contextProvider = contextProvider;
        this.loggerProvider = loggerProvider;
        this.reporterProvider = reporterProvider;
    }

    public static GooglePayRepositoryFactoryProvider create(GooglePayLauncherModule googlePayLauncherModule, Provider contextProvider, Provider loggerProvider, Provider reporterProvider) {
        return new GooglePayRepositoryFactoryProvider(googlePayLauncherModule, contextProvider, loggerProvider, reporterProvider);
    }

    public static Function1 provideRepositoryFactory(GooglePayLauncherModule googlePayLauncherModule, Context context, Logger logger, ErrorReporter errorReporter) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so this
        // never hands out a null function.
        return (Function1) Preconditions.checkNotNullFromProvides(googlePayLauncherModule.provideGooglePayRepositoryFactory(context, logger, errorReporter));
    }

    @Override
    public Function1 get() {
        // The provider values are cast unchecked; a provider of the wrong type fails here with
        // ClassCastException.
        return provideRepositoryFactory(this.module, (Context) this.contextProvider.get(), (Logger) this.loggerProvider.get(), (ErrorReporter) this.reporterProvider.get());
    }
}
