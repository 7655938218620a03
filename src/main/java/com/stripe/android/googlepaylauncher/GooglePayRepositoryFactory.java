/*
 * Dagger factory that builds DefaultGooglePayRepository from five providers: context, launcher
 * config, logger, error reporter and card brand filter. get() pulls one value from each provider
 * in that order and passes them to newInstance, which just calls the constructor. A new repository
 * is built per get() unless a caller wraps this factory in a caching provider. The launcher
 * component wraps it in DoubleCheck, so the ViewModels of one component share a single repository.
 */
package com.stripe.android.googlepaylauncher;

import android.content.Context;

import com.stripe.android.CardBrandFilter;
import com.stripe.android.core.Logger;
import com.stripe.android.payments.core.analytics.ErrorReporter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GooglePayRepositoryFactory implements Factory {
    public final Provider configProvider;
    public final Provider contextProvider;
    public final Provider filterProvider;
    public final Provider loggerProvider;
    public final Provider reporterProvider;

    /**
     * Constructor and create() take the providers in the order context, config, logger, reporter,
     * filter, which differs from the order the fields are declared in.
     */
    public GooglePayRepositoryFactory(Provider contextProvider, Provider configProvider, Provider loggerProvider, Provider reporterProvider, Provider filterProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.loggerProvider = loggerProvider;
        this.reporterProvider = reporterProvider;
        this.filterProvider = filterProvider;
    }

    public static GooglePayRepositoryFactory create(Provider contextProvider, Provider configProvider, Provider loggerProvider, Provider reporterProvider, Provider filterProvider) {
        return new GooglePayRepositoryFactory(contextProvider, configProvider, loggerProvider, reporterProvider, filterProvider);
    }

    public static DefaultGooglePayRepository newInstance(Context context, GooglePayPaymentMethodLauncher.Config config, Logger logger, ErrorReporter errorReporter, CardBrandFilter cardBrandFilter) {
        return new DefaultGooglePayRepository(context, config, logger, errorReporter, cardBrandFilter);
    }

    @Override
    public DefaultGooglePayRepository get() {
        return newInstance((Context) this.contextProvider.get(), (GooglePayPaymentMethodLauncher.Config) this.configProvider.get(), (Logger) this.loggerProvider.get(), (ErrorReporter) this.reporterProvider.get(), (CardBrandFilter) this.filterProvider.get());
    }
}
