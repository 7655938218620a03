// Stand-in for the payment SDK (not rebuilt here): f (the SDK's shrunk name), as a type only.
package com.stripe.android.link.injection;

import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.paymentsheet.flowcontroller.*;
import com.stripe.android.paymentsheet.injection.*;

public class f {
    public f(Object... args) {
    }

    public Object a() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public Object b() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public Object c() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public Object d() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public Object e() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    /** A builder, as a type only. */
    public interface a {
        Object d(LinkConfiguration linkConfiguration);

        Object build();

    }
}
