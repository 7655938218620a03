// Stand-in for the payment SDK (not rebuilt here): e (the SDK's shrunk name), a component, as a type only.
package com.stripe.android.link.injection;

import com.stripe.android.paymentsheet.flowcontroller.*;
import com.stripe.android.paymentsheet.injection.*;

public interface e {
    Object a();

    /** A builder, as a type only. */
    public interface a {
        Object build();

    }
}
