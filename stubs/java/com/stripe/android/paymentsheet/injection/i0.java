// Stand-in for the payment SDK (not rebuilt here): what the payment sheet's components are given (the SDK's shrunk module).
package com.stripe.android.paymentsheet.injection;

import com.stripe.android.paymentsheet.analytics.EventReporter;

import java.util.Collections;
import java.util.Set;

public final class i0 {
    public static final i0 a = new i0();

    private i0() {
    }

    public Set<String> d() {
        return Collections.singleton("PaymentSheet");
    }

    public EventReporter.Mode c() {
        return EventReporter.Mode.Complete;
    }

    /** The payment SDK is not rebuilt here, so there is nothing to provide. */
    public <T> T b(Object... args) {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    /** Whether logging is enabled. */
    public boolean a() {
        return false;
    }
}
