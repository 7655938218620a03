/*
 * Supplies a Boolean flag read from CustomerSheetModuleHolder.module.provideFlag(), and create()
 * always returns the same stateless instance.
 */
package com.stripe.android.customersheet.injection;

import dagger.internal.Factory;

public final class FlagFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideFlag();
  }

  public static FlagFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The result is a primitive, so no null check applies.
   */
  public static boolean provideFlag() {
    return CustomerSheetModuleHolder.module.provideFlag();
  }

  public abstract static class InstanceHolder {
    public static final FlagFactory INSTANCE = new FlagFactory();
  }
}
