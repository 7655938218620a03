/*
 * Turns a FormInteractor into the DefaultVerticalModeFormInteractor type that FormActivity's
 * formInteractor field takes. It does this by resolving the FormInteractor provider and passing
 * the result to FormActivityModule's provideVerticalModeFormInteractor.
 */
package com.stripe.android.paymentelement.embedded.form;

import com.stripe.android.paymentsheet.verticalmode.DefaultVerticalModeFormInteractor;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class VerticalModeFormInteractorFactory implements dagger.internal.Factory<DefaultVerticalModeFormInteractor> {
  public final Provider<FormInteractor> dependencyProvider;

  public VerticalModeFormInteractorFactory(Provider<FormInteractor> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public DefaultVerticalModeFormInteractor get() {
    return newInstance(dependencyProvider.get());
  }

  public static VerticalModeFormInteractorFactory create(Provider<FormInteractor> dependencyProvider) {
    return new VerticalModeFormInteractorFactory(dependencyProvider);
  }

  /**
   * Throws a NullPointerException if the module returns null, so get() never returns null.
   */
  public static DefaultVerticalModeFormInteractor newInstance(FormInteractor dependency) {
    return Preconditions.checkNotNullFromProvides(FormActivityModule.Companion.provideVerticalModeFormInteractor(dependency));
  }
}
