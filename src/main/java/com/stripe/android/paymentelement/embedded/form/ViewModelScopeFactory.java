package com.stripe.android.paymentelement.embedded.form;

import dagger.internal.h;

/**
 * Has no dependencies, so create returns the single INSTANCE from the nested holder.
 */
public final class ViewModelScopeFactory implements dagger.internal.e<kotlinx.coroutines.f0> {
  @Override
  public kotlinx.coroutines.f0 get() {
    return provideScope();
  }

  public static ViewModelScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static kotlinx.coroutines.f0 provideScope() {
    // If the result is not of the declared scope type, this cast throws ClassCastException.
    return (kotlinx.coroutines.f0) h.d(FormActivityModule.Companion.provideViewModelScope());
  }

  public abstract static class InstanceHolder {
    public static final ViewModelScopeFactory INSTANCE = new ViewModelScopeFactory();
  }
}
