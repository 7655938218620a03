// Stand-in for the payment SDK (not rebuilt here): DefaultLogLinkHoldbackExperiment, as a type only.
package com.stripe.android.common.analytics.experiment;

public class DefaultLogLinkHoldbackExperiment {
    public DefaultLogLinkHoldbackExperiment(Object... args) {
    }

}
