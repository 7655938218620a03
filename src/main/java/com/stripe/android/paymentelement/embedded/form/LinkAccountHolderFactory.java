/*
 * Supplies a LinkAccountHolder on each get() by reading the SavedStateHandle from its provider and
 * passing it to FormActivityModule's provideLinkAccountHolder.
 */
package com.stripe.android.paymentelement.embedded.form;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.link.account.LinkAccountHolder;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LinkAccountHolderFactory implements dagger.internal.Factory<LinkAccountHolder> {
  public final Provider<SavedStateHandle> savedStateProvider;

  public LinkAccountHolderFactory(Provider<SavedStateHandle> savedStateProvider) {
    this.savedStateProvider = savedStateProvider;
  }

  @Override
  public LinkAccountHolder get() {
    return provideLinkAccount(savedStateProvider.get());
  }

  public static LinkAccountHolderFactory create(Provider<SavedStateHandle> savedStateProvider) {
    return new LinkAccountHolderFactory(savedStateProvider);
  }

  /**
   * A null return from the module throws a NullPointerException here rather than reaching the
   * caller.
   */
  public static LinkAccountHolder provideLinkAccount(SavedStateHandle savedStateHandle) {
    return Preconditions.checkNotNullFromProvides(FormActivityModule.Companion.provideLinkAccountHolder(savedStateHandle));
  }
}
