/*
 * Produces a PaymentConfiguration by pulling a Context from contextProvider and passing it to a on
 * the d instance. Nothing is cached, so every get() repeats the Context lookup as well. A null
 * result is rejected by checkNotNullFromProvides with NullPointerException.
 */
package com.stripe.android.paymentsheet.paymentdatacollection.ach.di;

import android.content.Context;

import com.stripe.android.PaymentConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UsBankAccountPaymentConfigurationFactory implements Factory<PaymentConfiguration> {
  public final d module;

  public final Provider<Context> contextProvider;

  public UsBankAccountPaymentConfigurationFactory(d module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentConfiguration get() {
    return providePaymentConfiguration(module, contextProvider.get());
  }

  public static UsBankAccountPaymentConfigurationFactory create(d module,
      Provider<Context> contextProvider) {
    return new UsBankAccountPaymentConfigurationFactory(module, contextProvider);
  }

  public static PaymentConfiguration providePaymentConfiguration(d instance,
      Context context) {
    return (PaymentConfiguration) Preconditions.checkNotNullFromProvides(instance.a(context));
  }
}
