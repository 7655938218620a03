/*
 * Supplies the IsFinancialConnectionsSdkAvailable object from
 * CustomerSheetViewModelModule.Companion, which the component hands to the customer sheet loader.
 * A single stateless instance serves all create() calls.
 */
package com.stripe.android.customersheet.injection;

import com.stripe.android.payments.financialconnections.IsFinancialConnectionsSdkAvailable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IsFinancialConnectionsAvailableFactory implements Factory<IsFinancialConnectionsSdkAvailable> {
  @Override
  public IsFinancialConnectionsSdkAvailable get() {
    return provideIsFinancialConnectionsAvailable();
  }

  public static IsFinancialConnectionsAvailableFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IsFinancialConnectionsSdkAvailable provideIsFinancialConnectionsAvailable() {
    // The returned object is only checked for null, and nothing about it is evaluated here.
    return Preconditions.checkNotNullFromProvides(CustomerSheetViewModelModule.Companion.providesIsFinancialConnectionsAvailable());
  }

  public abstract static class InstanceHolder {
    public static final IsFinancialConnectionsAvailableFactory INSTANCE = new IsFinancialConnectionsAvailableFactory();
  }
}
