/*
 * Supplies a Set<String> from CustomerSheetModuleHolder.module.provideSet() through one shared
 * factory instance.
 */
package com.stripe.android.customersheet.injection;

import java.util.Set;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SetFactory implements Factory<Set<String>> {
  @Override
  public Set<String> get() {
    return provideSet();
  }

  public static SetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Set<String> provideSet() {
    // A null set throws a NullPointerException here, while an empty set is accepted.
    return Preconditions.checkNotNullFromProvides(CustomerSheetModuleHolder.module.provideSet());
  }

  public abstract static class InstanceHolder {
    public static final SetFactory INSTANCE = new SetFactory();
  }
}
