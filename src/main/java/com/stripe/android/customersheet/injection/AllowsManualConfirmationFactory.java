/*
 * Supplies the manual-confirmation Boolean by delegating to
 * CustomerSheetViewModelModule.Companion. In the component it goes to the intent confirmation
 * interceptor, and one shared instance serves every create() call.
 */
package com.stripe.android.customersheet.injection;

import dagger.internal.Factory;

public final class AllowsManualConfirmationFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideAllowsManualConfirmation();
  }

  public static AllowsManualConfirmationFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The result is a primitive that get() boxes, so no null check is needed, unlike the
   * object-returning factories.
   */
  public static boolean provideAllowsManualConfirmation() {
    return CustomerSheetViewModelModule.Companion.provideAllowsManualConfirmation();
  }

  public abstract static class InstanceHolder {
    public static final AllowsManualConfirmationFactory INSTANCE = new AllowsManualConfirmationFactory();
  }
}
