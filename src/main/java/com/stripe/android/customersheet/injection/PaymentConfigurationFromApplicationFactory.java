/*
 * Resolves the PaymentConfiguration from the Application through
 * CustomerSheetViewModelModule.Companion. In the component, its provider feeds the publishable
 * key, live-mode, account id, confirmation definition and view model bindings.
 */
package com.stripe.android.customersheet.injection;

import android.app.Application;

import com.stripe.android.PaymentConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentConfigurationFromApplicationFactory implements Factory<PaymentConfiguration> {
  public final Provider<Application> applicationProvider;

  public PaymentConfigurationFromApplicationFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PaymentConfiguration get() {
    // The Application provider is read and the module is asked again on each get(). Nothing is
    // cached in this factory.
    return providePaymentConfiguration(applicationProvider.get());
  }

  public static PaymentConfigurationFromApplicationFactory create(
      Provider<Application> applicationProvider) {
    return new PaymentConfigurationFromApplicationFactory(applicationProvider);
  }

  public static PaymentConfiguration providePaymentConfiguration(Application application) {
    // A null configuration from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(CustomerSheetViewModelModule.Companion.paymentConfiguration(application));
  }
}
