// Stand-in for the payment SDK (not rebuilt here): NavigationManager, as a type only.
package com.stripe.android.uicore.navigation;

public class NavigationManager {
    public NavigationManager(Object... args) {
    }

}
