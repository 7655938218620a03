/*
 * Supplies the FormCallbackHolder from FormActivityModule through a single shared factory
 * instance, since providing it takes no inputs.
 */
package com.stripe.android.paymentelement.embedded.form;

import dagger.internal.Preconditions;

public final class FormCallbackHolderFactory implements dagger.internal.Factory<FormCallbackHolder> {
  @Override
  public FormCallbackHolder get() {
    return provideCallbackHolder();
  }

  public static FormCallbackHolderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FormCallbackHolder provideCallbackHolder() {
    return Preconditions.checkNotNullFromProvides(FormActivityModule.Companion.provideCallbackHolder());
  }

  /**
   * The holder class delays creating INSTANCE until create() first touches it, following JVM class
   * initialization rules.
   */
  public abstract static class InstanceHolder {
    public static final FormCallbackHolderFactory INSTANCE = new FormCallbackHolderFactory();
  }
}
