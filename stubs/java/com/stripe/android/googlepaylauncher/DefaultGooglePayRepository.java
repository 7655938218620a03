// Stand-in for the payment SDK (not rebuilt here): DefaultGooglePayRepository, as a type only.
package com.stripe.android.googlepaylauncher;

public class DefaultGooglePayRepository {
    public DefaultGooglePayRepository(Object... args) {
    }

}
