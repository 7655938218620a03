// Stand-in for the payment SDK (not rebuilt here): GooglePayRepository, as a type only.
package com.stripe.android.googlepaylauncher;

public class GooglePayRepository {
    public GooglePayRepository(Object... args) {
    }

}
