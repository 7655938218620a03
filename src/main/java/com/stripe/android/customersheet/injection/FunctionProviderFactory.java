/*
 * Supplies a Function0<String> built by CustomerSheetModuleHolder.module from a
 * PaymentConfiguration provider.
 */
package com.stripe.android.customersheet.injection;

import com.stripe.android.PaymentConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import kotlin.jvm.functions.Function0;

public final class FunctionProviderFactory implements Factory<Function0<String>> {
  public final Provider<PaymentConfiguration> paymentConfigurationProvider;

  public FunctionProviderFactory(Provider<PaymentConfiguration> paymentConfigurationProvider) {
    this.paymentConfigurationProvider = paymentConfigurationProvider;
  }

  @Override
  public Function0<String> get() {
    // The Provider itself is passed on, not its value, so get() does not resolve the
    // PaymentConfiguration and the module decides when to read it.
    return provideFunction(paymentConfigurationProvider);
  }

  public static FunctionProviderFactory create(
      Provider<PaymentConfiguration> paymentConfigurationProvider) {
    return new FunctionProviderFactory(paymentConfigurationProvider);
  }

  public static Function0<String> provideFunction(
      javax.inject.Provider<PaymentConfiguration> provider) {
    // A null function from the module causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(CustomerSheetModuleHolder.module.provideFunction(provider));
  }
}
