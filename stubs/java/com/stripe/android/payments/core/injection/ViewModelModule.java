// Stand-in for the payment SDK (not rebuilt here): ViewModelModule, as a type only.
package com.stripe.android.payments.core.injection;

public class ViewModelModule extends b0 {
    public ViewModelModule(Object... args) {
    }

}
