// Stand-in for the payment SDK (not rebuilt here): k (the SDK's shrunk name), as a type only.
package com.stripe.android.paymentsheet.flowcontroller;

import androidx.lifecycle.LifecycleOwner;
import com.stripe.android.paymentsheet.injection.g0;
import com.stripe.android.paymentsheet.y0;

public interface k {
    /** A builder, as a type only. */
    public interface a {
        Object build();

        Object b(androidx.activity.result.ActivityResultCaller caller);

        Object e(androidx.activity.result.ActivityResultRegistryOwner registryOwner);

        Object d(boolean bl);

        Object a(LifecycleOwner owner);

        Object f(com.stripe.android.paymentsheet.g0 resultCallback);

        Object c(y0 paymentOptionCallback);

    }

    Object a();

}
