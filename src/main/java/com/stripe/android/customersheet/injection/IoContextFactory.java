/*
 * Supplies the CoroutineContext returned by CustomerSheetViewModelModule.Companion.ioContext().
 * create() returns one shared instance, which the component passes to several bindings, including
 * the analytics executor, API repository, loader and view model.
 */
package com.stripe.android.customersheet.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlin.coroutines.CoroutineContext;

public final class IoContextFactory implements Factory<CoroutineContext> {
  @Override
  public CoroutineContext get() {
    return provideIoContext();
  }

  public static IoContextFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineContext provideIoContext() {
    // A null context from the module fails fast with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(CustomerSheetViewModelModule.Companion.ioContext());
  }

  public abstract static class InstanceHolder {
    public static final IoContextFactory INSTANCE = new IoContextFactory();
  }
}
