/*
 * Supplies the form graph's coroutine scope from FormActivityModule's provideViewModelScope,
 * through one shared factory instance, since providing it takes no inputs.
 */
package com.stripe.android.paymentelement.embedded.form;

import dagger.internal.Preconditions;

public final class ViewModelScopeFactory implements dagger.internal.Factory<kotlinx.coroutines.CoroutineScope> {
  @Override
  public kotlinx.coroutines.CoroutineScope get() {
    return provideScope();
  }

  public static ViewModelScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static kotlinx.coroutines.CoroutineScope provideScope() {
    // This factory keeps no scope between calls, and a null result throws a NullPointerException.
    return (kotlinx.coroutines.CoroutineScope) Preconditions.checkNotNullFromProvides(FormActivityModule.Companion.provideViewModelScope());
  }

  public abstract static class InstanceHolder {
    public static final ViewModelScopeFactory INSTANCE = new ViewModelScopeFactory();
  }
}
