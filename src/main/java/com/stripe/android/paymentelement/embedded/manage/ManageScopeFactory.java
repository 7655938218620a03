/*
 * Supplies the manage screen's coroutine scope from ManageModule's provideViewModelScope through
 * one shared factory instance that needs no inputs; DaggerManageComponent memoizes the scope it
 * returns.
 */
package com.stripe.android.paymentelement.embedded.manage;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class ManageScopeFactory implements dagger.internal.Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideScope();
  }

  public static ManageScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * This factory keeps no scope between calls, and a null result throws a NullPointerException.
   */
  public static CoroutineScope provideScope() {
    return Preconditions.checkNotNullFromProvides(ManageModule.Companion.provideViewModelScope());
  }

  public abstract static class InstanceHolder {
    public static final ManageScopeFactory INSTANCE = new ManageScopeFactory();
  }
}
