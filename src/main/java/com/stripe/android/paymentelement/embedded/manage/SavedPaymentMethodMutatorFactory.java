/*
 * Derives the SavedPaymentMethodMutator from a ManageViewModel by resolving the view model
 * provider and passing it to ManageModule's provideSavedPaymentMethodMutator. Each get() resolves
 * the view model again, but the manage component memoizes this factory, so that happens once per
 * component.
 */
package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.paymentsheet.SavedPaymentMethodMutator;

import dagger.internal.Preconditions;

public final class SavedPaymentMethodMutatorFactory implements dagger.internal.Factory<SavedPaymentMethodMutator> {
  public final dagger.internal.Provider<ManageViewModel> dependencyProvider;

  public SavedPaymentMethodMutatorFactory(dagger.internal.Provider<ManageViewModel> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public SavedPaymentMethodMutator get() {
    return provideMutator(dependencyProvider.get());
  }

  public static SavedPaymentMethodMutatorFactory create(
      dagger.internal.Provider<ManageViewModel> dependencyProvider) {
    return new SavedPaymentMethodMutatorFactory(dependencyProvider);
  }

  /**
   * Throws a NullPointerException if the module returns null.
   */
  public static SavedPaymentMethodMutator provideMutator(ManageViewModel dependency) {
    return Preconditions.checkNotNullFromProvides(ManageModule.Companion.provideSavedPaymentMethodMutator(dependency));
  }
}
