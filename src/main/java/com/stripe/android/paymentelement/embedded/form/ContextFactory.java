package com.stripe.android.paymentelement.embedded.form;

import android.app.Application;
import android.content.Context;

import dagger.internal.h;
import dagger.internal.i;

/**
 * Derives a Context from the Application. The Application provider is resolved again on every get
 * call.
 */
public final class ContextFactory implements dagger.internal.e<Context> {
  public final i<Application> applicationProvider;

  public ContextFactory(i<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext(applicationProvider.get());
  }

  public static ContextFactory create(i<Application> applicationProvider) {
    return new ContextFactory(applicationProvider);
  }

  /**
   * The conversion is done by FormActivityModule.Companion.provideContext.
   */
  public static Context provideContext(Application application) {
    return h.d(FormActivityModule.Companion.provideContext(application));
  }
}
