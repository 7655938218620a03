// Stand-in for the payment SDK (not rebuilt here): h0 (the SDK's shrunk name), as a type only.
package com.stripe.android.paymentsheet.injection;

import android.app.Application;
import androidx.lifecycle.SavedStateHandle;

public interface h0 {
    /** A builder, as a type only. */
    public interface a {
        Object build();

        Object a(Application application);

        Object f(String stringValue);

        Object b(SavedStateHandle savedStateHandle);

    }

    Object a();

}
