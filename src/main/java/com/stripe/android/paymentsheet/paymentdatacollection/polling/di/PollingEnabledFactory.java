/*
 * Supplies the boolean from isPollingEnabled as a boxed Boolean, read again on each get().
 * create() always returns the one instance held by InstanceHolder, which is initialised when that
 * class is first used.
 */
package com.stripe.android.paymentsheet.paymentdatacollection.polling.di;

import dagger.internal.Factory;

public final class PollingEnabledFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return Boolean.valueOf(isPollingEnabled());
  }

  public static PollingEnabledFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean isPollingEnabled() {
    return e.a_4.f();
  }

  public abstract static class InstanceHolder {
    public static final PollingEnabledFactory INSTANCE = new PollingEnabledFactory();
  }
}
