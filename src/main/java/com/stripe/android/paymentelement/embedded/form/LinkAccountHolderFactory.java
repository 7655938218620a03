package com.stripe.android.paymentelement.embedded.form;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.link.account.LinkAccountHolder;

import dagger.internal.h;
import dagger.internal.i;

/**
 * Builds the LinkAccountHolder from whichever SavedStateHandle the provider supplies at the time
 * get is called.
 */
public final class LinkAccountHolderFactory implements dagger.internal.e<LinkAccountHolder> {
  public final i<SavedStateHandle> savedStateProvider;

  public LinkAccountHolderFactory(i<SavedStateHandle> savedStateProvider) {
    this.savedStateProvider = savedStateProvider;
  }

  @Override
  public LinkAccountHolder get() {
    return provideLinkAccount(savedStateProvider.get());
  }

  public static LinkAccountHolderFactory create(i<SavedStateHandle> savedStateProvider) {
    return new LinkAccountHolderFactory(savedStateProvider);
  }

  /**
   * Delegates to FormActivityModule.Companion. Nothing is cached here.
   */
  public static LinkAccountHolder provideLinkAccount(SavedStateHandle savedStateHandle) {
    return h.d(FormActivityModule.Companion.provideLinkAccountHolder(savedStateHandle));
  }
}
