/*
 * Yields a Context from the Application supplied by applicationProvider, recomputed on every
 * get(). The polling component also calls the static provideContext directly, and it rejects a
 * null result through checkNotNullFromProvides.
 */
package com.stripe.android.paymentsheet.paymentdatacollection.polling.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PollingContextFactory implements Factory<Context> {
  public final Provider<Application> applicationProvider;

  public PollingContextFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext(applicationProvider.get());
  }

  public static PollingContextFactory create(Provider<Application> applicationProvider) {
    return new PollingContextFactory(applicationProvider);
  }

  public static Context provideContext(Application application) {
    return (Context) Preconditions.checkNotNullFromProvides(e.a_4.e(application));
  }
}
