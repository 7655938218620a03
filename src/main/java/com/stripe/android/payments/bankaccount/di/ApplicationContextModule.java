/*
 * Exposes a Context taken from an Application by delegating to Bindings.INSTANCE.
 * checkNotNullFromProvides throws on a null result, so callers never receive null.
 */
package com.stripe.android.payments.bankaccount.di;

import android.app.Application;
import android.content.Context;

public abstract class ApplicationContextModule implements dagger.internal.Factory {
    public static Context provideContext(Application application) {
        return (Context) dagger.internal.Preconditions.checkNotNullFromProvides(Bindings.INSTANCE.provideContext(application));
    }
}
