// Stand-in for the payment SDK (not rebuilt here): NavigationManagerFactory, a dagger factory with nothing to make.
package com.stripe.android.uicore.navigation;

public class NavigationManagerFactory implements dagger.internal.Factory {
    /** The payment SDK is not rebuilt here, so there is nothing for this factory to make. */
    @Override
    public Object get() {
        throw new UnsupportedOperationException("The payment SDK is not available here");
    }

    public static NavigationManagerFactory create(Object... args) {
        return new NavigationManagerFactory();
    }
}
