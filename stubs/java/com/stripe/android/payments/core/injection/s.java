// Stand-in for the payment SDK (not rebuilt here): s (the SDK's shrunk name), as a type only.
package com.stripe.android.payments.core.injection;

import android.content.Context;
import java.util.Set;

public interface s {
    /** A builder, as a type only. */
    public interface a {
        Object c(Context context);

        Object build();

        Object f(boolean enableLogging);

        Object d(Set productUsage);

        Object e(kotlin.jvm.functions.Function0 publishableKeyProvider);

        Object a(boolean enableAnalytics);

        Object g(kotlin.jvm.functions.Function0 paymentLauncherProvider);

    }

    Object a();

}
