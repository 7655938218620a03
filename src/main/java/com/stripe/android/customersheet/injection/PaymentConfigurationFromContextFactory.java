/*
 * Resolves a PaymentConfiguration from a Context by delegating to
 * CustomerSheetModuleHolder.module, in the same shape as the Application-based factory but with a
 * different module source.
 */
package com.stripe.android.customersheet.injection;

import android.content.Context;

import com.stripe.android.PaymentConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentConfigurationFromContextFactory implements Factory<PaymentConfiguration> {
  public final Provider<Context> contextProvider;

  public PaymentConfigurationFromContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentConfiguration get() {
    // The Context provider is consulted on every get(), and providePaymentConfiguration then
    // null-checks the module's result.
    return providePaymentConfiguration(contextProvider.get());
  }

  public static PaymentConfigurationFromContextFactory create(Provider<Context> contextProvider) {
    return new PaymentConfigurationFromContextFactory(contextProvider);
  }

  public static PaymentConfiguration providePaymentConfiguration(Context context) {
    // A null configuration throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(CustomerSheetModuleHolder.module.providePaymentConfiguration(context));
  }
}
