/*
 * Supplies the Locale from NativeLinkModule.a_4.provideLocale through one shared factory instance.
 */
package com.stripe.android.link.injection;

import java.util.Locale;

import dagger.internal.Factory;

public final class LocaleFactory implements Factory {
    public static LocaleFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static Locale provideLocale() {
        // Unlike most factories here, this call has no null check, so a null Locale is passed
        // through to callers.
        return NativeLinkModule.a_4.provideLocale();
    }

    @Override
    public Locale get() {
        return provideLocale();
    }

    public abstract static class InstanceHolder {
        public static final LocaleFactory INSTANCE = new LocaleFactory();
    }
}
