// Stand-in for the payment SDK (not rebuilt here): CoroutineContextModule, as a type only.
package com.stripe.android.core.injection;

public class CoroutineContextModule {
    public CoroutineContextModule(Object... args) {
    }

}
