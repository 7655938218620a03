/*
 * Dagger factory that gathers eight values, an Application, two Function0 values, a
 * StripeRepository, a work coroutine context, a Logger, a Locale and an ErrorReporter, and passes
 * them with module to module's a, returning the result as com.stripe.android.link.repositories.b.
 * The constructor and create only store the providers, so nothing is resolved until get, which
 * reads each provider once per call and hands the values to createLinkRepository.
 * createLinkRepository can also be called directly with ready values; it throws
 * NullPointerException if a returns null.
 */
package com.stripe.android.paymentsheet.injection;

import android.app.Application;

import com.stripe.android.core.Logger;
import com.stripe.android.networking.StripeRepository;
import com.stripe.android.payments.core.analytics.ErrorReporter;

import java.util.Locale;

public final class LinkRepositoryFactory implements dagger.internal.Factory {
    /**
     * Every createLinkRepository call made by this factory goes to this same module instance.
     */
    public final n module;
    public final dagger.internal.Provider applicationProvider;
    /**
     * argsProvider and logProvider must supply kotlin.jvm.functions.Function0 values; get casts them to
     * that type.
     */
    public final dagger.internal.Provider argsProvider;
    public final dagger.internal.Provider logProvider;
    public final dagger.internal.Provider repositoryProvider;
    public final dagger.internal.Provider coroutineProvider;
    public final dagger.internal.Provider loggerProvider;
    public final dagger.internal.Provider localeProvider;
    public final dagger.internal.Provider reporterProvider;

    /**
     * Only stores the providers; none is called here, so building the factory triggers no
     * dependency creation.
     */
    public LinkRepositoryFactory(n module, dagger.internal.Provider applicationProvider, dagger.internal.Provider argsProvider, dagger.internal.Provider logProvider, dagger.internal.Provider repositoryProvider, dagger.internal.Provider coroutineProvider, dagger.internal.Provider loggerProvider, dagger.internal.Provider localeProvider, dagger.internal.Provider reporterProvider) {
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

    public static LinkRepositoryFactory create(n module, dagger.internal.Provider applicationProvider, dagger.internal.Provider argsProvider, dagger.internal.Provider logProvider, dagger.internal.Provider repositoryProvider, dagger.internal.Provider coroutineProvider, dagger.internal.Provider loggerProvider, dagger.internal.Provider localeProvider, dagger.internal.Provider reporterProvider) {
        return new LinkRepositoryFactory(module, applicationProvider, argsProvider, logProvider, repositoryProvider, coroutineProvider, loggerProvider, localeProvider, reporterProvider);
    }

    /**
     * The arguments go to a in the same order they arrive here, so reordering parameters would
     * silently swap same-typed values such as the two Function0 arguments.
     */
    public static com.stripe.android.link.repositories.b createLinkRepository(n module, Application application, kotlin.jvm.functions.Function0 argsFunction, kotlin.jvm.functions.Function0 logFunction, StripeRepository stripeRepository, kotlin.coroutines.CoroutineContext workContext, Logger logger, Locale locale, ErrorReporter errorReporter) {
        return (com.stripe.android.link.repositories.b) dagger.internal.Preconditions.checkNotNullFromProvides(module.a(application, argsFunction, logFunction, stripeRepository, workContext, logger, locale, errorReporter));
    }

    @Override
    public com.stripe.android.link.repositories.b get() {
        // No caching: every call reads all eight providers again and calls module's a again, so a
        // caller wanting one shared repository must wrap this factory, for example in DoubleCheck.
        // Each cast throws ClassCastException if its provider yields another type.
        return createLinkRepository(this.module, (Application) this.applicationProvider.get(), (kotlin.jvm.functions.Function0) this.argsProvider.get(), (kotlin.jvm.functions.Function0) this.logProvider.get(), (StripeRepository) this.repositoryProvider.get(), (kotlin.coroutines.CoroutineContext) this.coroutineProvider.get(), (Logger) this.loggerProvider.get(), (Locale) this.localeProvider.get(), (ErrorReporter) this.reporterProvider.get());
    }
}
