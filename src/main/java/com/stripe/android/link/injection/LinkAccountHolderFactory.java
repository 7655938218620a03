/*
 * Dagger factory that obtains the LinkAccountHolder from NativeLinkModule, given a
 * SavedStateHandle and a LinkAccountUpdate.Value. get() resolves both providers on each call.
 * LinkComponent wraps this factory in DoubleCheck, so the holder is created once per component and
 * shared.
 */
package com.stripe.android.link.injection;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.link.LinkAccountUpdate;
import com.stripe.android.link.account.LinkAccountHolder;

public final class LinkAccountHolderFactory implements dagger.internal.Factory<LinkAccountHolder> {
  public final dagger.internal.Provider<SavedStateHandle> savedStateHandleProvider;

  public final dagger.internal.Provider<LinkAccountUpdate.Value> valueProvider;

  public LinkAccountHolderFactory(dagger.internal.Provider<SavedStateHandle> savedStateHandleProvider,
      dagger.internal.Provider<LinkAccountUpdate.Value> valueProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.valueProvider = valueProvider;
  }

  public static LinkAccountHolderFactory create(
      dagger.internal.Provider<SavedStateHandle> savedStateHandleProvider,
      dagger.internal.Provider<LinkAccountUpdate.Value> valueProvider) {
    return new LinkAccountHolderFactory(savedStateHandleProvider, valueProvider);
  }

  public static LinkAccountHolder provideLinkAccountHolder(SavedStateHandle savedStateHandle,
      LinkAccountUpdate.Value value) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null holder.
    return (LinkAccountHolder) dagger.internal.Preconditions.checkNotNullFromProvides(NativeLinkModule.INSTANCE.providesLinkAccountHolder(savedStateHandle, value));
  }

  @Override
  public LinkAccountHolder get() {
    return provideLinkAccountHolder(savedStateHandleProvider.get(), valueProvider.get());
  }
}
