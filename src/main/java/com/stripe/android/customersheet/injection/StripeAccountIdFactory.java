/*
 * Supplies a Function0<String> built by
 * CustomerSheetViewModelModule.Companion.provideStripeAccountId from a PaymentConfiguration
 * provider. The component hands it to the intent confirmation interceptor.
 */
package com.stripe.android.customersheet.injection;

import com.stripe.android.PaymentConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import kotlin.jvm.functions.Function0;

public final class StripeAccountIdFactory implements Factory<Function0<String>> {
  public final Provider<PaymentConfiguration> paymentConfigurationProvider;

  public StripeAccountIdFactory(
      Provider<PaymentConfiguration> paymentConfigurationProvider) {
    this.paymentConfigurationProvider = paymentConfigurationProvider;
  }

  @Override
  public Function0<String> get() {
    // The Provider is forwarded rather than a configuration, so nothing is resolved while get()
    // runs, and the interceptor receives the function built from it.
    return provideStripeAccountId(paymentConfigurationProvider);
  }

  public static StripeAccountIdFactory create(
      Provider<PaymentConfiguration> paymentConfigurationProvider) {
    return new StripeAccountIdFactory(paymentConfigurationProvider);
  }

  public static Function0<String> provideStripeAccountId(
      javax.inject.Provider<PaymentConfiguration> paymentConfigurationProvider) {
    // A null function from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(CustomerSheetViewModelModule.Companion.provideStripeAccountId(paymentConfigurationProvider));
  }
}
