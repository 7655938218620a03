/*
 * Supplies the publishable key as a Function0<String>, built by
 * CustomerSheetViewModelModule.Companion from a PaymentConfiguration provider. The component
 * passes it to the analytics request factory, the API repository and the confirmation interceptor.
 */
package com.stripe.android.customersheet.injection;

import com.stripe.android.PaymentConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import kotlin.jvm.functions.Function0;

public final class PublishableKeyFactory implements Factory<Function0<String>> {
  public final Provider<PaymentConfiguration> paymentConfigurationProvider;

  public PublishableKeyFactory(
      Provider<PaymentConfiguration> paymentConfigurationProvider) {
    this.paymentConfigurationProvider = paymentConfigurationProvider;
  }

  @Override
  public Function0<String> get() {
    // The Provider itself is forwarded, so get() performs no PaymentConfiguration lookup.
    return providePublishableKey(paymentConfigurationProvider);
  }

  public static PublishableKeyFactory create(
      Provider<PaymentConfiguration> paymentConfigurationProvider) {
    return new PublishableKeyFactory(paymentConfigurationProvider);
  }

  public static Function0<String> providePublishableKey(
      javax.inject.Provider<PaymentConfiguration> paymentConfigurationProvider) {
    // A null function from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(CustomerSheetViewModelModule.Companion.providePublishableKey(paymentConfigurationProvider));
  }
}
