/*
 * Supplies a Context by passing the Application from applicationProvider to b on the d instance,
 * with no caching, so every get() repeats the call. provideContext rejects a null result through
 * checkNotNullFromProvides, which throws NullPointerException.
 */
package com.stripe.android.paymentsheet.paymentdatacollection.ach.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UsBankAccountContextFactory implements Factory<Context> {
  public final d module;

  public final Provider<Application> applicationProvider;

  public UsBankAccountContextFactory(d module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext(module, applicationProvider.get());
  }

  public static UsBankAccountContextFactory create(d module,
      Provider<Application> applicationProvider) {
    return new UsBankAccountContextFactory(module, applicationProvider);
  }

  public static Context provideContext(d instance, Application application) {
    return (Context) Preconditions.checkNotNullFromProvides(instance.b(application));
  }
}
