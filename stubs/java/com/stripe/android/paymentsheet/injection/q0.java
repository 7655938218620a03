// Stand-in for the payment SDK (not rebuilt here): q0 (the SDK's shrunk name), as a type only.
package com.stripe.android.paymentsheet.injection;

public interface q0 {
    /** A builder, as a type only. */
    public interface a {
        Object a(n0 params);

        Object build();

    }

    Object a();

}
