/*
 * Supplies a StateFlow of payment methods by passing the resolved metadata to ManageModule's
 * providePaymentMethodsFlow. The StateFlow type is raw, so it carries no element type here.
 */
package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;

import dagger.internal.Preconditions;

public final class PaymentMethodStateFlowFactory implements dagger.internal.Factory<kotlinx.coroutines.flow.StateFlow> {
  public final dagger.internal.Provider<PaymentMethodMetadata> metadataProvider;

  public PaymentMethodStateFlowFactory(dagger.internal.Provider<PaymentMethodMetadata> metadataProvider) {
    this.metadataProvider = metadataProvider;
  }

  @Override
  public kotlinx.coroutines.flow.StateFlow get() {
    // No caching: each get() resolves the metadata and calls the module again.
    return provideStateFlow(metadataProvider.get());
  }

  public static PaymentMethodStateFlowFactory create(dagger.internal.Provider<PaymentMethodMetadata> metadataProvider) {
    return new PaymentMethodStateFlowFactory(metadataProvider);
  }

  public static kotlinx.coroutines.flow.StateFlow provideStateFlow(
      PaymentMethodMetadata paymentMethodMetadata) {
    // A null from the module throws a NullPointerException before the cast.
    return (kotlinx.coroutines.flow.StateFlow) Preconditions.checkNotNullFromProvides(ManageModule.Companion.providePaymentMethodsFlow(paymentMethodMetadata));
  }
}
