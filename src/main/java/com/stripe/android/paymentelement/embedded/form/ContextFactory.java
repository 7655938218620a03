/*
 * Supplies a Context to the form's object graph by taking the Application from the wrapped
 * provider and passing it to FormActivityModule's provideContext.
 */
package com.stripe.android.paymentelement.embedded.form;

import android.app.Application;
import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ContextFactory implements dagger.internal.Factory<Context> {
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

  /**
   * Rejects a null result from FormActivityModule with a NullPointerException, so get() never
   * returns null.
   */
  public static Context provideContext(Application application) {
    return Preconditions.checkNotNullFromProvides(FormActivityModule.Companion.provideContext(application));
  }
}
