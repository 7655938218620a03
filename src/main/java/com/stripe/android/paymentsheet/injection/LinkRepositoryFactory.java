package com.stripe.android.paymentsheet.injection;

import android.app.Application;

import com.stripe.android.core.Logger;
import com.stripe.android.networking.StripeRepository;
import com.stripe.android.payments.core.analytics.ErrorReporter;

import java.util.Locale;

/**
 * Resolves all eight dependency providers on every get and hands them to module.a. It keeps no
 * result between calls.
 */
public final class LinkRepositoryFactory implements dagger.internal.e {
    public final n module;
    public final dagger.internal.i applicationProvider;
    /**
     * argsProvider and logProvider must supply kotlin.jvm.functions.a values; get casts them to
     * that type.
     */
    public final dagger.internal.i argsProvider;
    public final dagger.internal.i logProvider;
    public final dagger.internal.i repositoryProvider;
    public final dagger.internal.i coroutineProvider;
    /**
     * Separate from logProvider. This one must supply a Logger.
     */
    public final dagger.internal.i loggerProvider;
    public final dagger.internal.i localeProvider;
    public final dagger.internal.i reporterProvider;

    /**
     * Every provider has the same static type, so swapping two arguments still compiles. The
     * mistake shows up as a ClassCastException in get.
     */
    public LinkRepositoryFactory(n module, dagger.internal.i applicationProvider, dagger.internal.i argsProvider, dagger.internal.i logProvider, dagger.internal.i repositoryProvider, dagger.internal.i coroutineProvider, dagger.internal.i loggerProvider, dagger.internal.i localeProvider, dagger.internal.i reporterProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.argsProvider = argsProvider;
        this.logProvider = logProvider;
        this.repositoryProvider = repositoryProvider;
        this.coroutineProvider = coroutineProvider;
        this.loggerProvider = loggerProvider;
        this.localeProvider = localeProvider;
        this.reporterProvider = reporterProvider;
    }

    public static LinkRepositoryFactory create(n module, dagger.internal.i applicationProvider, dagger.internal.i argsProvider, dagger.internal.i logProvider, dagger.internal.i repositoryProvider, dagger.internal.i coroutineProvider, dagger.internal.i loggerProvider, dagger.internal.i localeProvider, dagger.internal.i reporterProvider) {
        return new LinkRepositoryFactory(module, applicationProvider, argsProvider, logProvider, repositoryProvider, coroutineProvider, loggerProvider, localeProvider, reporterProvider);
    }

    /**
     * Argument order mirrors the constructor: application, args, log, repository, work context,
     * logger, locale, error reporter.
     */
    public static com.stripe.android.link.repositories.b createLinkRepository(n module, Application application, kotlin.jvm.functions.a argsFunction, kotlin.jvm.functions.a logFunction, StripeRepository stripeRepository, kotlin.coroutines.i workContext, Logger logger, Locale locale, ErrorReporter errorReporter) {
        return (com.stripe.android.link.repositories.b) dagger.internal.h.d(module.a(application, argsFunction, logFunction, stripeRepository, workContext, logger, locale, errorReporter));
    }

    @Override
    public com.stripe.android.link.repositories.b get() {
        return createLinkRepository(this.module, (Application) this.applicationProvider.get(), (kotlin.jvm.functions.a) this.argsProvider.get(), (kotlin.jvm.functions.a) this.logProvider.get(), (StripeRepository) this.repositoryProvider.get(), (kotlin.coroutines.i) this.coroutineProvider.get(), (Logger) this.loggerProvider.get(), (Locale) this.localeProvider.get(), (ErrorReporter) this.reporterProvider.get());
    }
}
