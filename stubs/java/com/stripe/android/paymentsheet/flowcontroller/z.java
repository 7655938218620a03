// Stand-in for the payment SDK (not rebuilt here): z (the SDK's shrunk name), as a type only.
package com.stripe.android.paymentsheet.flowcontroller;

import android.app.Application;

public interface z {
    /** A builder, as a type only. */
    public interface a {
        Object build();

        Object a(Application application);

        Object b(a0 viewModel);

        Object f(String identifier);

        Object c(Integer integer);

    }

    Object a();

    Object b();

    Object c();

    Object d();

    Object e();

    Object getWalletButtonsContent();

}
