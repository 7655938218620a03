/*
 * Produces an IntegrityRequestManager from an injected Application through
 * NativeLinkModule.a_4.provideIntegrityStandardRequestManager. It returns the same type as
 * IntegrityRequestManagerFactory but calls a different module method.
 */
package com.stripe.android.link.injection;

import android.app.Application;

import com.stripe.attestation.IntegrityRequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class IntegrityStandardRequestManagerFactory implements Factory {
    public final Provider applicationProvider;

    public IntegrityStandardRequestManagerFactory(Provider applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static IntegrityStandardRequestManagerFactory create(Provider applicationProvider) {
        return new IntegrityStandardRequestManagerFactory(applicationProvider);
    }

    public static IntegrityRequestManager provideIntegrityStandardRequestManager(Application application) {
        // checkNotNullFromProvides throws a NullPointerException when the module yields null, so
        // callers of get always receive a manager.
        return (IntegrityRequestManager) Preconditions.checkNotNullFromProvides(NativeLinkModule.a_4.provideIntegrityStandardRequestManager(application));
    }

    @Override
    public IntegrityRequestManager get() {
        // The Application is read from the provider on every call.
        return provideIntegrityStandardRequestManager((Application) applicationProvider.get());
    }
}
