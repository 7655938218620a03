package com.stripe.android.paymentelement.embedded.manage;

import dagger.internal.h;

import kotlinx.coroutines.f0;

/**
 * Has no dependencies, so create always returns the one INSTANCE held by the nested class.
 */
public final class ManageScopeFactory implements dagger.internal.e<f0> {
  @Override
  public f0 get() {
    return provideScope();
  }

  public static ManageScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static f0 provideScope() {
    return h.d(ManageModule.Companion.provideViewModelScope());
  }

  public abstract static class InstanceHolder {
    public static final ManageScopeFactory INSTANCE = new ManageScopeFactory();
  }
}
