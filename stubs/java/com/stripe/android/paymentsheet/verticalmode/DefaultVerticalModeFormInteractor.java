// Stand-in for the payment SDK (not rebuilt here): DefaultVerticalModeFormInteractor, as a type only.
package com.stripe.android.paymentsheet.verticalmode;

public class DefaultVerticalModeFormInteractor {
    public DefaultVerticalModeFormInteractor(Object... args) {
    }

}
