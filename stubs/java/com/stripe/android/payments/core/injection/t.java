// Stand-in for the payment SDK (not rebuilt here): t (the SDK's shrunk name), as a type only.
package com.stripe.android.payments.core.injection;

import androidx.lifecycle.SavedStateHandle;

public interface t {
    /** A builder, as a type only. */
    public interface a {
        Object build();

        Object a(boolean enableLogging);

        Object b(SavedStateHandle savedStateHandle);

    }

    Object a();

}
