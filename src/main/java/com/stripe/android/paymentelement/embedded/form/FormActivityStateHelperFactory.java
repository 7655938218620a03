/*
 * Builds a DefaultFormActivityStateHelper from six providers: payment method metadata, the
 * selection holder, the embedded element configuration, the form callback holder, the event
 * reporter and a coroutine scope. The constructor only stores the providers, and nothing is
 * resolved until get() runs. Each get() pulls one value from every provider and passes them, in
 * the same order, to newInstance, which calls the helper's constructor.
 */
package com.stripe.android.paymentelement.embedded.form;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentelement.EmbeddedPaymentElement;
import com.stripe.android.paymentelement.embedded.SelectionHolder;
import com.stripe.android.paymentsheet.analytics.EventReporter;

import dagger.internal.Provider;

public final class FormActivityStateHelperFactory implements dagger.internal.Factory<DefaultFormActivityStateHelper> {
  public final Provider<PaymentMethodMetadata> metadataProvider;

  public final Provider<SelectionHolder> embeddedProvider;

  public final Provider<EmbeddedPaymentElement.Configuration> configurationProvider;

  public final Provider<FormCallbackHolder> callbackProvider;

  public final Provider<EventReporter> reporterProvider;

  public final Provider<kotlinx.coroutines.CoroutineScope> scopeProvider;

  public FormActivityStateHelperFactory(Provider<PaymentMethodMetadata> metadataProvider,
      Provider<SelectionHolder> embeddedProvider,
      Provider<EmbeddedPaymentElement.Configuration> configurationProvider,
      Provider<FormCallbackHolder> callbackProvider, Provider<EventReporter> reporterProvider,
      Provider<kotlinx.coroutines.CoroutineScope> scopeProvider) {
    this.metadataProvider = metadataProvider;
    this.embeddedProvider = embeddedProvider;
    this.configurationProvider = configurationProvider;
    this.callbackProvider = callbackProvider;
    this.reporterProvider = reporterProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public DefaultFormActivityStateHelper get() {
    // Calls every provider again on each get() and builds a new helper; this factory keeps no
    // instance between calls.
    return newInstance(metadataProvider.get(), embeddedProvider.get(), configurationProvider.get(), callbackProvider.get(), reporterProvider.get(), scopeProvider.get());
  }

  /**
   * Static entry point that gives the same result as calling the constructor directly.
   */
  public static FormActivityStateHelperFactory create(Provider<PaymentMethodMetadata> metadataProvider,
      Provider<SelectionHolder> embeddedProvider,
      Provider<EmbeddedPaymentElement.Configuration> configurationProvider,
      Provider<FormCallbackHolder> callbackProvider, Provider<EventReporter> reporterProvider,
      Provider<kotlinx.coroutines.CoroutineScope> scopeProvider) {
    return new FormActivityStateHelperFactory(metadataProvider, embeddedProvider, configurationProvider, callbackProvider, reporterProvider, scopeProvider);
  }

  /**
   * Argument order must match DefaultFormActivityStateHelper's constructor, because get() relies
   * on this method to map the provider values onto it by position.
   */
  public static DefaultFormActivityStateHelper newInstance(PaymentMethodMetadata paymentMethodMetaData,
      SelectionHolder embeddedSelectionHolder, EmbeddedPaymentElement.Configuration configuration,
      FormCallbackHolder callbackHolder, EventReporter eventReporter,
      kotlinx.coroutines.CoroutineScope coroutineScope) {
    return new DefaultFormActivityStateHelper(paymentMethodMetaData, embeddedSelectionHolder, configuration, callbackHolder, eventReporter, coroutineScope);
  }
}
