package com.stripe.android.link.injection;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Reads the event name from eventNameProvider and passes it to NativeLinkModule's
 * providesAnalyticEventCallback on each request.
 */
public final class AnalyticEventCallbackFactory implements Factory {
    public final Provider eventNameProvider;

    public AnalyticEventCallbackFactory(Provider eventNameProvider) {
        this.eventNameProvider = eventNameProvider;
    }

    public static AnalyticEventCallbackFactory create(Provider eventNameProvider) {
        return new AnalyticEventCallbackFactory(eventNameProvider);
    }

    public static com.stripe.android.paymentelement.b provideAnalyticEventCallback(String eventName) {
        NativeLinkModule.a_4.providesAnalyticEventCallback(eventName);
        return null;
    }

    public com.stripe.android.paymentelement.b getAnalyticEventCallback() {
        provideAnalyticEventCallback((String) eventNameProvider.get());
        return null;
    }

    @Override
    public Object get() {
        getAnalyticEventCallback();
        return null;
    }
}
