package com.stripe.android.paymentelement.embedded.form;

import com.stripe.android.paymentsheet.verticalmode.DefaultVerticalModeFormInteractor;

import dagger.internal.h;
import dagger.internal.i;

/**
 * Adapts a FormInteractor into the DefaultVerticalModeFormInteractor used by the form screen.
 */
public final class VerticalModeFormInteractorFactory implements dagger.internal.e<DefaultVerticalModeFormInteractor> {
  public final i<FormInteractor> dependencyProvider;

  public VerticalModeFormInteractorFactory(i<FormInteractor> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public DefaultVerticalModeFormInteractor get() {
    return newInstance(dependencyProvider.get());
  }

  public static VerticalModeFormInteractorFactory create(i<FormInteractor> dependencyProvider) {
    return new VerticalModeFormInteractorFactory(dependencyProvider);
  }

  /**
   * Construction is left to FormActivityModule.Companion. The FormInteractor is obtained from its
   * provider again on every get call.
   */
  public static DefaultVerticalModeFormInteractor newInstance(FormInteractor dependency) {
    return h.d(FormActivityModule.Companion.provideVerticalModeFormInteractor(dependency));
  }
}
