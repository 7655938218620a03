/*
 * Dagger factory that turns a DefaultLinkAccountManager into a ConfirmationDefinition through
 * NativeLinkModule's providesLinkPassthroughConfirmationDefinition. In LinkComponent it receives
 * the component's single account manager, and its result is one of the three entries in the
 * confirmation registry set.
 */
package com.stripe.android.link.injection;

import com.stripe.android.link.account.DefaultLinkAccountManager;
import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition;

public final class LinkPassthroughConfirmationFactory implements dagger.internal.Factory<ConfirmationDefinition> {
  public final dagger.internal.Provider<DefaultLinkAccountManager> managerProvider;

  public LinkPassthroughConfirmationFactory(
      dagger.internal.Provider<DefaultLinkAccountManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static LinkPassthroughConfirmationFactory create(
      dagger.internal.Provider<DefaultLinkAccountManager> managerProvider) {
    return new LinkPassthroughConfirmationFactory(managerProvider);
  }

  public static ConfirmationDefinition providePassthroughDefinition(
      DefaultLinkAccountManager manager) {
    // A null from the module method raises NullPointerException here, before it can reach the
    // registry.
    return (ConfirmationDefinition) dagger.internal.Preconditions.checkNotNullFromProvides(NativeLinkModule.INSTANCE.providesLinkPassthroughConfirmationDefinition(manager));
  }

  @Override
  public ConfirmationDefinition get() {
    return providePassthroughDefinition(managerProvider.get());
  }
}
