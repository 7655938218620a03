/*
 * Supplies the Function0<Boolean> that CustomerSheetViewModelModule.Companion.isLiveMode builds
 * from a PaymentConfiguration provider. In the component, the loader and the view model receive
 * it.
 */
package com.stripe.android.customersheet.injection;

import com.stripe.android.PaymentConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import kotlin.jvm.functions.Function0;

public final class IsLiveModeFactory implements Factory<Function0<Boolean>> {
  public final Provider<PaymentConfiguration> paymentConfigurationProvider;

  public IsLiveModeFactory(Provider<PaymentConfiguration> paymentConfigurationProvider) {
    this.paymentConfigurationProvider = paymentConfigurationProvider;
  }

  @Override
  public Function0<Boolean> get() {
    // Like the publishable-key and account-id factories, it forwards the Provider rather than a
    // resolved configuration, so no PaymentConfiguration is looked up while get() runs.
    return provideIsLiveMode(paymentConfigurationProvider);
  }

  public static IsLiveModeFactory create(
      Provider<PaymentConfiguration> paymentConfigurationProvider) {
    return new IsLiveModeFactory(paymentConfigurationProvider);
  }

  public static Function0<Boolean> provideIsLiveMode(
      javax.inject.Provider<PaymentConfiguration> paymentConfigurationProvider) {
    // A null function from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(CustomerSheetViewModelModule.Companion.isLiveMode(paymentConfigurationProvider));
  }
}
