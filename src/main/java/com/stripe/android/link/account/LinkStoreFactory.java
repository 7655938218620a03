/*
 * Dagger factory that creates a LinkStore from the Context its provider yields. Each get() call
 * constructs a new store, so sharing one instance depends on how the caller scopes this factory.
 */
package com.stripe.android.link.account;

import android.content.Context;

public final class LinkStoreFactory implements dagger.internal.Factory<LinkStore> {
  public final dagger.internal.Provider<Context> contextProvider;

  public LinkStoreFactory(dagger.internal.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static LinkStoreFactory create(dagger.internal.Provider<Context> contextProvider) {
    return new LinkStoreFactory(contextProvider);
  }

  public static LinkStore newInstance(Context context) {
    return new LinkStore(context);
  }

  @Override
  public LinkStore get() {
    return newInstance(contextProvider.get());
  }
}
