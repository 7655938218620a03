// Stand-in for the payment SDK (not rebuilt here): g (the SDK's shrunk name), as a type only.
package com.stripe.android.payments.core.injection;

import android.content.Context;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import java.util.Map;
import java.util.Set;
import kotlin.coroutines.CoroutineContext;

public interface g {
    /** A builder, as a type only. */
    public interface a {
        g build();

        a i( PaymentAnalyticsRequestFactory analyticsRequestFactory);

        a c(Context context);

        a f(boolean enableAnalytics);

        a h(boolean enableBrowserAuth);

        a a(boolean enableLogging);

        a d(Set productUsage);

        a e(kotlin.jvm.functions.Function0 publishableKeyProvider);

        a b(Map actionMap);

        a g(CoroutineContext loggerProvider);

        a j(CoroutineContext workContextProvider);

    }

    Object a();

}
