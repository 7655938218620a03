/*
 * Returns the Set from Bindings.INSTANCE and throws on null. Each call asks Bindings again.
 */
package com.stripe.android.payments.bankaccount.di;

import java.util.Set;

public abstract class SetModule implements dagger.internal.Factory {
    public static Set provideSet() {
        return (Set) dagger.internal.Preconditions.checkNotNullFromProvides(Bindings.INSTANCE.provideSet());
    }
}
