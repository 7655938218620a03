/*
 * Supplies the String identifier from CustomerSheetViewModelModule.Companion, which the component
 * passes to the intent confirmation callback binding. create() returns one shared factory
 * instance.
 */
package com.stripe.android.customersheet.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentElementCallbackIdentifierFactory implements Factory<String> {
  @Override
  public String get() {
    return providePaymentElementCallbackIdentifier();
  }

  public static PaymentElementCallbackIdentifierFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String providePaymentElementCallbackIdentifier() {
    // A null identifier fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(CustomerSheetViewModelModule.Companion.providesPaymentElementCallbackIdentifier());
  }

  public abstract static class InstanceHolder {
    public static final PaymentElementCallbackIdentifierFactory INSTANCE = new PaymentElementCallbackIdentifierFactory();
  }
}
