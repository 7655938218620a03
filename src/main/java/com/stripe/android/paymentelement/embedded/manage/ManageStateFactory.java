/*
 * Builds a ManageStateMachine from the mutator, metadata, customer state holder, selection holder,
 * event reporter and navigator. get() resolves four providers but passes the mutator and navigator
 * providers themselves, so neither has to exist when the state machine is built. In the manage
 * component the mutator is derived from the view model, which takes this state machine, and the
 * navigator's dependencies include it too, so resolving either one here would loop.
 */
package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentelement.embedded.SelectionHolder;
import com.stripe.android.paymentsheet.CustomerStateHolder;
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator;
import com.stripe.android.paymentsheet.analytics.EventReporter;

public final class ManageStateFactory implements dagger.internal.Factory<ManageStateMachine> {
  /**
   * Supplies the SavedPaymentMethodMutator; get() forwards it unresolved as newInstance's
   * mutatorProvider.
   */
  public final dagger.internal.Provider<SavedPaymentMethodMutator> sourceProvider;

  public final dagger.internal.Provider<PaymentMethodMetadata> metadataProvider;

  public final dagger.internal.Provider<CustomerStateHolder> holderProvider;

  public final dagger.internal.Provider<SelectionHolder> embeddedProvider;

  public final dagger.internal.Provider<EventReporter> reporterProvider;

  public final dagger.internal.Provider<ManageNavigator> navigatorProvider;

  public ManageStateFactory(dagger.internal.Provider<SavedPaymentMethodMutator> sourceProvider,
      dagger.internal.Provider<PaymentMethodMetadata> metadataProvider,
      dagger.internal.Provider<CustomerStateHolder> holderProvider, dagger.internal.Provider<SelectionHolder> embeddedProvider,
      dagger.internal.Provider<EventReporter> reporterProvider, dagger.internal.Provider<ManageNavigator> navigatorProvider) {
    this.sourceProvider = sourceProvider;
    this.metadataProvider = metadataProvider;
    this.holderProvider = holderProvider;
    this.embeddedProvider = embeddedProvider;
    this.reporterProvider = reporterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ManageStateMachine get() {
    // Only metadata, the holder, the selection holder and the reporter are resolved now;
    // sourceProvider and navigatorProvider are passed through as providers.
    return newInstance(sourceProvider, metadataProvider.get(), holderProvider.get(), embeddedProvider.get(), reporterProvider.get(), navigatorProvider);
  }

  public static ManageStateFactory create(dagger.internal.Provider<SavedPaymentMethodMutator> sourceProvider,
      dagger.internal.Provider<PaymentMethodMetadata> metadataProvider,
      dagger.internal.Provider<CustomerStateHolder> holderProvider, dagger.internal.Provider<SelectionHolder> embeddedProvider,
      dagger.internal.Provider<EventReporter> reporterProvider, dagger.internal.Provider<ManageNavigator> navigatorProvider) {
    return new ManageStateFactory(sourceProvider, metadataProvider, holderProvider, embeddedProvider, reporterProvider, navigatorProvider);
  }

  /**
   * Both provider parameters use javax.inject.Provider, which dagger's Provider implements, so
   * get() can pass its fields straight through.
   */
  public static ManageStateMachine newInstance(
      javax.inject.Provider<SavedPaymentMethodMutator> mutatorProvider,
      PaymentMethodMetadata metadata, CustomerStateHolder holder,
      SelectionHolder selectionHolder, EventReporter eventReporter,
      javax.inject.Provider<ManageNavigator> navigator) {
    return new ManageStateMachine(mutatorProvider, metadata, holder, selectionHolder, eventReporter, navigator);
  }
}
