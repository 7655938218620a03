package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.paymentsheet.SavedPaymentMethodMutator;

import dagger.internal.h;

/**
 * Builds the mutator from a ManageViewModel, so resolving the mutator resolves the view model
 * first. DaggerManageComponent relies on this edge to close its cycle.
 */
public final class SavedPaymentMethodMutatorFactory implements dagger.internal.e<SavedPaymentMethodMutator> {
  public final dagger.internal.i<ManageViewModel> dependencyProvider;

  public SavedPaymentMethodMutatorFactory(dagger.internal.i<ManageViewModel> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public SavedPaymentMethodMutator get() {
    return provideMutator(dependencyProvider.get());
  }

  public static SavedPaymentMethodMutatorFactory create(
      dagger.internal.i<ManageViewModel> dependencyProvider) {
    return new SavedPaymentMethodMutatorFactory(dependencyProvider);
  }

  public static SavedPaymentMethodMutator provideMutator(ManageViewModel dependency) {
    return h.d(ManageModule.Companion.provideSavedPaymentMethodMutator(dependency));
  }
}
