/*
 * Builds a ManageInteractor from metadata, the customer state holder, the selection holder, the
 * saved payment method mutator, the event reporter and the navigator. get() resolves five of the
 * providers but passes the navigator provider itself, so the interactor obtains the
 * ManageNavigator later rather than at construction. This matters because the manage component
 * builds the navigator from ManageDependencies, which in turn takes this interactor.
 */
package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentelement.embedded.SelectionHolder;
import com.stripe.android.paymentsheet.CustomerStateHolder;
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator;
import com.stripe.android.paymentsheet.analytics.EventReporter;

public final class ManageInteractorFactory implements dagger.internal.Factory<ManageInteractor> {
  public final dagger.internal.Provider<PaymentMethodMetadata> metadataProvider;

  public final dagger.internal.Provider<CustomerStateHolder> holderProvider;

  public final dagger.internal.Provider<SelectionHolder> embeddedProvider;

  public final dagger.internal.Provider<SavedPaymentMethodMutator> mutatorProvider;

  public final dagger.internal.Provider<EventReporter> reporterProvider;

  /**
   * Kept as a provider and passed through unresolved; dagger's Provider is also a
   * javax.inject.Provider, which is the type newInstance expects.
   */
  public final dagger.internal.Provider<ManageNavigator> navigatorProvider;

  public ManageInteractorFactory(dagger.internal.Provider<PaymentMethodMetadata> metadataProvider,
      dagger.internal.Provider<CustomerStateHolder> holderProvider, dagger.internal.Provider<SelectionHolder> embeddedProvider,
      dagger.internal.Provider<SavedPaymentMethodMutator> mutatorProvider,
      dagger.internal.Provider<EventReporter> reporterProvider, dagger.internal.Provider<ManageNavigator> navigatorProvider) {
    this.metadataProvider = metadataProvider;
    this.holderProvider = holderProvider;
    this.embeddedProvider = embeddedProvider;
    this.mutatorProvider = mutatorProvider;
    this.reporterProvider = reporterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ManageInteractor get() {
    // Resolving navigatorProvider here would require a finished navigator before the interactor
    // exists, which the manage component's wiring cannot supply.
    return newInstance(metadataProvider.get(), holderProvider.get(), embeddedProvider.get(), mutatorProvider.get(), reporterProvider.get(), navigatorProvider);
  }

  public static ManageInteractorFactory create(dagger.internal.Provider<PaymentMethodMetadata> metadataProvider,
      dagger.internal.Provider<CustomerStateHolder> holderProvider, dagger.internal.Provider<SelectionHolder> embeddedProvider,
      dagger.internal.Provider<SavedPaymentMethodMutator> mutatorProvider,
      dagger.internal.Provider<EventReporter> reporterProvider, dagger.internal.Provider<ManageNavigator> navigatorProvider) {
    return new ManageInteractorFactory(metadataProvider, holderProvider, embeddedProvider, mutatorProvider, reporterProvider, navigatorProvider);
  }

  /**
   * Takes the navigator as a javax.inject.Provider rather than a ManageNavigator so that resolving
   * it stays deferred; the other arguments are plain values.
   */
  public static ManageInteractor newInstance(PaymentMethodMetadata metadata,
      CustomerStateHolder holder, SelectionHolder selectionHolder,
      SavedPaymentMethodMutator mutator, EventReporter eventReporter,
      javax.inject.Provider<ManageNavigator> navigator) {
    return new ManageInteractor(metadata, holder, selectionHolder, mutator, eventReporter, navigator);
  }
}
