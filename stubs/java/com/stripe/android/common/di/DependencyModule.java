// Stand-in for the payment SDK (not rebuilt here): DependencyModule, as a type only.
package com.stripe.android.common.di;

public class DependencyModule {
    public DependencyModule(Object... args) {
    }

}
