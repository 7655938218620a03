/*
 * Produces an IntegrityRequestManager from the Application supplied by a provider, delegating to
 * i.a_4.b and rejecting a null result.
 */
package com.stripe.android.link.injection;

import android.app.Application;

import com.stripe.attestation.IntegrityRequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class IntegrityRequestManagerFactory implements Factory {
    public final Provider applicationProvider;

    public IntegrityRequestManagerFactory(Provider applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static IntegrityRequestManagerFactory create(Provider applicationProvider) {
        return new IntegrityRequestManagerFactory(applicationProvider);
    }

    public static IntegrityRequestManager provideIntegrityRequestManager(Application application) {
        return (IntegrityRequestManager) Preconditions.checkNotNullFromProvides(i.a_4.b(application));
    }

    @Override
    public IntegrityRequestManager get() {
        // The provider is read on each get. Its value must be an Application, or the cast throws a
        // ClassCastException before the module is reached.
        return provideIntegrityRequestManager((Application) applicationProvider.get());
    }
}
