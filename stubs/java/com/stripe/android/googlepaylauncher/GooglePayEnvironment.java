// Stand-in for the payment SDK (not rebuilt here): the Google Pay environment.
package com.stripe.android.googlepaylauncher;

public enum GooglePayEnvironment {
    Production,
    Test
}
