/*
 * Stateless Dagger factory whose value comes from NativeLinkModule's providesEnableLogging.
 * create() returns the single instance held by InstanceHolder, and get() boxes the boolean.
 */
package com.stripe.android.link.injection;

public final class EnableLoggingFactory implements dagger.internal.Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideEnableLogging();
  }

  public static EnableLoggingFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideEnableLogging() {
    return com.stripe.android.link.injection.NativeLinkModule.INSTANCE.providesEnableLogging();
  }

  public abstract static class InstanceHolder {
    public static final EnableLoggingFactory INSTANCE = new EnableLoggingFactory();
  }
}
