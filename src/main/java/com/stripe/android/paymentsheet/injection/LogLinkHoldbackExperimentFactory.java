/*
 * Dagger factory that turns a DefaultLogLinkHoldbackExperiment into the
 * com.stripe.android.common.analytics.experiment.b returned by module's b. The provider is stored
 * and read only inside get, one read per call.
 */
package com.stripe.android.paymentsheet.injection;

import com.stripe.android.common.analytics.experiment.DefaultLogLinkHoldbackExperiment;

public final class LogLinkHoldbackExperimentFactory implements dagger.internal.Factory {
    public final n module;
    public final dagger.internal.Provider experimentProvider;

    public LogLinkHoldbackExperimentFactory(n module, dagger.internal.Provider experimentProvider) {
        this.module = module;
        this.experimentProvider = experimentProvider;
    }

    public static LogLinkHoldbackExperimentFactory create(n module, dagger.internal.Provider experimentProvider) {
        return new LogLinkHoldbackExperimentFactory(module, experimentProvider);
    }

    /**
     * Static form usable without a factory instance; checkNotNullFromProvides throws
     * NullPointerException if module's b returns null.
     */
    public static com.stripe.android.common.analytics.experiment.b createExperiment(n module, DefaultLogLinkHoldbackExperiment defaultLogLinkHoldbackExperiment) {
        return (com.stripe.android.common.analytics.experiment.b) dagger.internal.Preconditions.checkNotNullFromProvides(module.b(defaultLogLinkHoldbackExperiment));
    }

    /**
     * Uncached: each call fetches the experiment from experimentProvider and calls module's b
     * again.
     */
    @Override
    public com.stripe.android.common.analytics.experiment.b get() {
        return createExperiment(this.module, (DefaultLogLinkHoldbackExperiment) this.experimentProvider.get());
    }
}
