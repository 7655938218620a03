/*
 * Turns the injected Application into the Context binding through
 * CustomerSheetViewModelModule.Companion.context. get() resolves the provider on each call and
 * hands the Application to the static provideContext.
 */
package com.stripe.android.customersheet.injection;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ContextFactory implements Factory<Context> {
  public final Provider<Application> applicationProvider;

  public ContextFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext(applicationProvider.get());
  }

  public static ContextFactory create(Provider<Application> applicationProvider) {
    return new ContextFactory(applicationProvider);
  }

  public static Context provideContext(Application application) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // caller gets either a Context or an exception.
    return Preconditions.checkNotNullFromProvides(CustomerSheetViewModelModule.Companion.context(application));
  }
}
