// Stand-in for the payment SDK (not rebuilt here): what the payment sheet's shared components are given (the SDK's shrunk module).
package com.stripe.android.paymentsheet.injection;

import com.stripe.android.core.utils.DurationProvider;

public final class x {
    public static final x a_4 = new x();

    private x() {
    }

    public DurationProvider d() {
        return new DurationProvider();
    }

    /** Whether Link is enabled. */
    public boolean e() {
        return false;
    }
}
