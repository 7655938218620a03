/*
 * Returns the Map from PaymentLauncherModule.provideMap, using no input besides the module.
 */
package com.stripe.android.payments.core.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

public final class MapFactory implements Factory {
    public final PaymentLauncherModule moduleInstance;

    public MapFactory(PaymentLauncherModule paymentLauncherModule) {
        this.moduleInstance = paymentLauncherModule;
    }

    public static MapFactory create(PaymentLauncherModule paymentLauncherModule) {
        return new MapFactory(paymentLauncherModule);
    }

    public static Map provideMap(PaymentLauncherModule paymentLauncherModule) {
        // A null Map from the module throws NullPointerException, so get() never returns null.
        // Nothing is cached; each get() asks the module again.
        return (Map) Preconditions.checkNotNullFromProvides(paymentLauncherModule.provideMap());
    }

    @Override
    public Map get() {
        return provideMap(this.moduleInstance);
    }
}
