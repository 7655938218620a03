/*
 * Builds a FormInteractor from eight providers: metadata, a payment method code string, a
 * processing flag, the selection holder, an EmbeddedFormHelperFactory, a coroutine scope, a
 * FormActivityStateHelper and the event reporter. The constructor only stores the providers. Each
 * get() resolves all eight and hands them to newInstance in a fixed order that matches the
 * FormInteractor constructor.
 */
package com.stripe.android.paymentelement.embedded.form;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentelement.embedded.EmbeddedFormHelperFactory;
import com.stripe.android.paymentelement.embedded.SelectionHolder;
import com.stripe.android.paymentsheet.analytics.EventReporter;

import dagger.internal.Provider;

public final class FormInteractorFactory implements dagger.internal.Factory<FormInteractor> {
  public final Provider<PaymentMethodMetadata> metadataProvider;

  /**
   * Supplies the value that newInstance receives as paymentMethodCode.
   */
  public final Provider<String> argumentProvider;

  /**
   * Supplies isProcessing; get() unboxes it into a boolean, so a null from this provider throws a
   * NullPointerException.
   */
  public final Provider<Boolean> booleanProvider;

  public final Provider<SelectionHolder> embeddedProvider;

  /**
   * Supplies the EmbeddedFormHelperFactory that newInstance receives as its configuration
   * argument.
   */
  public final Provider<EmbeddedFormHelperFactory> configurationProvider;

  public final Provider<kotlinx.coroutines.CoroutineScope> scopeProvider;

  /**
   * Supplies the FormActivityStateHelper that newInstance receives as formActivityStateHelper.
   */
  public final Provider<FormActivityStateHelper> callbackProvider;

  public final Provider<EventReporter> reporterProvider;

  public FormInteractorFactory(Provider<PaymentMethodMetadata> metadataProvider,
      Provider<String> argumentProvider, Provider<Boolean> booleanProvider, Provider<SelectionHolder> embeddedProvider,
      Provider<EmbeddedFormHelperFactory> configurationProvider, Provider<kotlinx.coroutines.CoroutineScope> scopeProvider,
      Provider<FormActivityStateHelper> callbackProvider, Provider<EventReporter> reporterProvider) {
    this.metadataProvider = metadataProvider;
    this.argumentProvider = argumentProvider;
    this.booleanProvider = booleanProvider;
    this.embeddedProvider = embeddedProvider;
    this.configurationProvider = configurationProvider;
    this.scopeProvider = scopeProvider;
    this.callbackProvider = callbackProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public FormInteractor get() {
    // Every call resolves all eight providers again and builds a new FormInteractor; no instance
    // is kept here.
    return newInstance(metadataProvider.get(), argumentProvider.get(), booleanProvider.get(), embeddedProvider.get(), configurationProvider.get(), scopeProvider.get(), callbackProvider.get(), reporterProvider.get());
  }

  public static FormInteractorFactory create(Provider<PaymentMethodMetadata> metadataProvider,
      Provider<String> argumentProvider, Provider<Boolean> booleanProvider, Provider<SelectionHolder> embeddedProvider,
      Provider<EmbeddedFormHelperFactory> configurationProvider, Provider<kotlinx.coroutines.CoroutineScope> scopeProvider,
      Provider<FormActivityStateHelper> callbackProvider, Provider<EventReporter> reporterProvider) {
    return new FormInteractorFactory(metadataProvider, argumentProvider, booleanProvider, embeddedProvider, configurationProvider, scopeProvider, callbackProvider, reporterProvider);
  }

  /**
   * Parameter order is positional and must stay aligned with FormInteractor's constructor and with
   * the argument order in get().
   */
  public static FormInteractor newInstance(PaymentMethodMetadata paymentMethodMetadata,
      String paymentMethodCode, boolean isProcessing, SelectionHolder embeddedSelectionHolder,
      EmbeddedFormHelperFactory configuration, kotlinx.coroutines.CoroutineScope coroutineScope,
      FormActivityStateHelper formActivityStateHelper, EventReporter eventReporter) {
    return new FormInteractor(paymentMethodMetadata, paymentMethodCode, isProcessing, embeddedSelectionHolder, configuration, coroutineScope, formActivityStateHelper, eventReporter);
  }
}
