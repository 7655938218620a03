/*
 * Supplies the Set<String> of product usage tokens from CustomerSheetViewModelModule.Companion.
 * The component gives it to the analytics request factory, the API repository, the payment
 * launcher factory and the view model.
 */
package com.stripe.android.customersheet.injection;

import java.util.Set;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductUsageTokensFactory implements Factory<Set<String>> {
  @Override
  public Set<String> get() {
    return provideProductUsageTokens();
  }

  public static ProductUsageTokensFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Set<String> provideProductUsageTokens() {
    // A null set is rejected, while an empty set passes.
    return Preconditions.checkNotNullFromProvides(CustomerSheetViewModelModule.Companion.provideProductUsageTokens());
  }

  public abstract static class InstanceHolder {
    public static final ProductUsageTokensFactory INSTANCE = new ProductUsageTokensFactory();
  }
}
