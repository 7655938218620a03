// Stand-in for the payment SDK (not rebuilt here): GooglePayLauncherModule, as a type only.
package com.stripe.android.googlepaylauncher.injection;

public class GooglePayLauncherModule {
    public GooglePayLauncherModule(Object... args) {
    }

    /** The payment SDK is not rebuilt here, so there is nothing to provide. */
    public <T> T provideGooglePayRepositoryFactory(Object... args) {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }
}
