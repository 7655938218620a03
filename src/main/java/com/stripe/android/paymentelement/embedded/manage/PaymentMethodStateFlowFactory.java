package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;

import dagger.internal.h;

/**
 * Derives the payment methods flow from PaymentMethodMetadata. DaggerManageComponent feeds this
 * flow into CustomerStateHolderFactory.
 */
public final class PaymentMethodStateFlowFactory implements dagger.internal.e<kotlinx.coroutines.flow.c0> {
  public final dagger.internal.i<PaymentMethodMetadata> metadataProvider;

  public PaymentMethodStateFlowFactory(dagger.internal.i<PaymentMethodMetadata> metadataProvider) {
    this.metadataProvider = metadataProvider;
  }

  @Override
  public kotlinx.coroutines.flow.c0 get() {
    return provideStateFlow(metadataProvider.get());
  }

  public static PaymentMethodStateFlowFactory create(dagger.internal.i<PaymentMethodMetadata> metadataProvider) {
    return new PaymentMethodStateFlowFactory(metadataProvider);
  }

  public static kotlinx.coroutines.flow.c0 provideStateFlow(
      PaymentMethodMetadata paymentMethodMetadata) {
    // If the result is not of the declared flow type, this cast throws ClassCastException.
    return (kotlinx.coroutines.flow.c0) h.d(ManageModule.Companion.providePaymentMethodsFlow(paymentMethodMetadata));
  }
}
