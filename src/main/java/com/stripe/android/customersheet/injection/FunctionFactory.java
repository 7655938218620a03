/*
 * Supplies a Function0<Boolean> obtained from CustomerSheetModuleHolder.module through one shared
 * factory instance.
 */
package com.stripe.android.customersheet.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlin.jvm.functions.Function0;

public final class FunctionFactory implements Factory<Function0<Boolean>> {
  @Override
  public Function0<Boolean> get() {
    return provideFunction();
  }

  public static FunctionFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Function0<Boolean> provideFunction() {
    // Only the function object is checked for null. Its Boolean value is not computed here, only
    // when a consumer invokes it.
    return Preconditions.checkNotNullFromProvides(CustomerSheetModuleHolder.module.provideFunction());
  }

  public abstract static class InstanceHolder {
    public static final FunctionFactory INSTANCE = new FunctionFactory();
  }
}
