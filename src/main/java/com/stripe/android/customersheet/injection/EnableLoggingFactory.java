/*
 * Exposes the logging flag from CustomerSheetViewModelModule.Companion as a Boolean binding.
 * LoggerFactory and PaymentLauncherFactory receive it through the shared instance returned by
 * create().
 */
package com.stripe.android.customersheet.injection;

import dagger.internal.Factory;

public final class EnableLoggingFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnableLogging();
  }

  public static EnableLoggingFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideEnableLogging() {
    return CustomerSheetViewModelModule.Companion.providesEnableLogging();
  }

  public abstract static class InstanceHolder {
    public static final EnableLoggingFactory INSTANCE = new EnableLoggingFactory();
  }
}
