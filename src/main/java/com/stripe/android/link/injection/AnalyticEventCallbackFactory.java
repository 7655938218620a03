/*
 * Builds an analytic event callback by reading an event name from an injected provider and passing
 * it to NativeLinkModule.a_4.
 */
package com.stripe.android.link.injection;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AnalyticEventCallbackFactory implements Factory {
    public final Provider eventNameProvider;

    public AnalyticEventCallbackFactory(Provider eventNameProvider) {
        this.eventNameProvider = eventNameProvider;
    }

    public static AnalyticEventCallbackFactory create(Provider eventNameProvider) {
        return new AnalyticEventCallbackFactory(eventNameProvider);
    }

    public static com.stripe.android.paymentelement.b provideAnalyticEventCallback(String eventName) {
        return NativeLinkModule.a_4.providesAnalyticEventCallback(eventName);
    }

    public com.stripe.android.paymentelement.b getAnalyticEventCallback() {
        // The provider is read on every call, so each callback is built from the name it yields at
        // that moment. A value that is not a String throws a ClassCastException, and the result is
        // not null-checked.
        return provideAnalyticEventCallback((String) eventNameProvider.get());
    }

    @Override
    public Object get() {
        return getAnalyticEventCallback();
    }
}
