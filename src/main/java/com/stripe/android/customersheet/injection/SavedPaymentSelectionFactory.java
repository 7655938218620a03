/*
 * Supplies the PaymentSelection that CustomerSheetViewModelModule.Companion returns, which the
 * component passes to the view model factory. One shared factory instance serves every create()
 * call.
 */
package com.stripe.android.customersheet.injection;

import com.stripe.android.paymentsheet.model.PaymentSelection;

import dagger.internal.Factory;

public final class SavedPaymentSelectionFactory implements Factory<PaymentSelection> {
  @Override
  public PaymentSelection get() {
    // Whatever the module returns, null included, passes straight through to the caller.
    return provideSavedPaymentSelection();
  }

  public static SavedPaymentSelectionFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // May be null; not checked like the other provisions
  public static PaymentSelection provideSavedPaymentSelection() {
    return CustomerSheetViewModelModule.Companion.savedPaymentSelection();
  }

  public abstract static class InstanceHolder {
    public static final SavedPaymentSelectionFactory INSTANCE = new SavedPaymentSelectionFactory();
  }
}
