/*
 * Offers a static provider returning module's a as PaymentSheetContractV2.Args, throwing
 * NullPointerException when a returns null.
 */
package com.stripe.android.paymentsheet.injection;

import com.stripe.android.paymentsheet.PaymentSheetContractV2;

public abstract class PaymentSheetArgsFactory implements dagger.internal.Factory {
    public static PaymentSheetContractV2.Args provideArgs(n0 module) {
        return (PaymentSheetContractV2.Args) dagger.internal.Preconditions.checkNotNullFromProvides(module.a());
    }
}
