// Stand-in for the payment SDK (not rebuilt here): NextActionData, as a type only.
package com.stripe.android.payments.core.injection;

public class NextActionData {
    public NextActionData(Object... args) {
    }

}
