/*
 * Produces a PaymentConfiguration from the Context that contextProvider yields, recomputing both
 * on every get() with no caching. The polling component passes this provider itself to each
 * poller, and a null result fails checkNotNullFromProvides with NullPointerException.
 */
package com.stripe.android.paymentsheet.paymentdatacollection.polling.di;

import android.content.Context;

import com.stripe.android.PaymentConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PollingPaymentConfigurationFactory implements Factory<PaymentConfiguration> {
  public final Provider<Context> contextProvider;

  public PollingPaymentConfigurationFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentConfiguration get() {
    return providePaymentConfiguration(contextProvider.get());
  }

  public static PollingPaymentConfigurationFactory create(Provider<Context> contextProvider) {
    return new PollingPaymentConfigurationFactory(contextProvider);
  }

  public static PaymentConfiguration providePaymentConfiguration(Context context) {
    return (PaymentConfiguration) Preconditions.checkNotNullFromProvides(e.a_4.b(context));
  }
}
