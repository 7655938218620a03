// Stand-in for the payment SDK (not rebuilt here): CoreCommonModule, as a type only.
package com.stripe.android.core.injection;

public class CoreCommonModule {
    public CoreCommonModule(Object... args) {
    }

}
