package com.stripe.android.paymentelement.embedded.form;

import androidx.lifecycle.LifecycleOwner;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentelement.EmbeddedPaymentElement;
import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;
import com.stripe.android.paymentelement.embedded.SelectionHolder;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.state.PaymentElementLoader;

import dagger.internal.i;

/**
 * Builds a FormViewModel from eleven providers. It keeps no instance, so every get call constructs
 * a new view model.
 */
public final class FormViewModelFactory implements dagger.internal.e<FormViewModel> {
  public final i<PaymentElementLoader.InitializationMode> modeProvider;

  public final i<PaymentMethodMetadata> metadataProvider;

  public final i<ConfirmationHandler> confirmationHandlerProvider;

  public final i<EmbeddedPaymentElement.Configuration> configurationProvider;

  /**
   * Supplies the SelectionHolder that FormViewModel receives as embeddedSelectionHolder.
   */
  public final i<SelectionHolder> embeddedProvider;

  public final i<FormActivityStateHelper> formStateProvider;

  public final i<FormCallbackHolder> callbackHolderProvider;

  public final i<EventReporter> reporterProvider;

  public final i<LifecycleOwner> lifecycleOwnerProvider;

  /**
   * Supplies the result caller that FormViewModel receives as confirmationActivityResultCaller.
   */
  public final i<androidx.activity.result.a> activityResultProvider;

  /**
   * Supplies the coroutine scope that FormViewModel receives as viewModelScope.
   */
  public final i<kotlinx.coroutines.f0> scopeProvider;

  public FormViewModelFactory(i<PaymentElementLoader.InitializationMode> modeProvider,
      i<PaymentMethodMetadata> metadataProvider,
      i<ConfirmationHandler> confirmationHandlerProvider,
      i<EmbeddedPaymentElement.Configuration> configurationProvider,
      i<SelectionHolder> embeddedProvider, i<FormActivityStateHelper> formStateProvider,
      i<FormCallbackHolder> callbackHolderProvider, i<EventReporter> reporterProvider,
      i<LifecycleOwner> lifecycleOwnerProvider,
      i<androidx.activity.result.a> activityResultProvider,
      i<kotlinx.coroutines.f0> scopeProvider) {
    this.modeProvider = modeProvider;
    this.metadataProvider = metadataProvider;
    this.confirmationHandlerProvider = confirmationHandlerProvider;
    this.configurationProvider = configurationProvider;
    this.embeddedProvider = embeddedProvider;
    this.formStateProvider = formStateProvider;
    this.callbackHolderProvider = callbackHolderProvider;
    this.reporterProvider = reporterProvider;
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
    this.activityResultProvider = activityResultProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public FormViewModel get() {
    // Every provider is resolved on each call, in constructor order. If any provider throws,
    // FormViewModel is never constructed.
    return newInstance(modeProvider.get(), metadataProvider.get(), confirmationHandlerProvider.get(), configurationProvider.get(), embeddedProvider.get(), formStateProvider.get(), callbackHolderProvider.get(), reporterProvider.get(), lifecycleOwnerProvider.get(), activityResultProvider.get(), scopeProvider.get());
  }

  public static FormViewModelFactory create(
      i<PaymentElementLoader.InitializationMode> modeProvider,
      i<PaymentMethodMetadata> metadataProvider,
      i<ConfirmationHandler> confirmationHandlerProvider,
      i<EmbeddedPaymentElement.Configuration> configurationProvider,
      i<SelectionHolder> embeddedProvider, i<FormActivityStateHelper> formStateProvider,
      i<FormCallbackHolder> callbackHolderProvider, i<EventReporter> reporterProvider,
      i<LifecycleOwner> lifecycleOwnerProvider,
      i<androidx.activity.result.a> activityResultProvider,
      i<kotlinx.coroutines.f0> scopeProvider) {
    return new FormViewModelFactory(modeProvider, metadataProvider, confirmationHandlerProvider, configurationProvider, embeddedProvider, formStateProvider, callbackHolderProvider, reporterProvider, lifecycleOwnerProvider, activityResultProvider, scopeProvider);
  }

  /**
   * Callers that already hold resolved values can use this to build a view model without
   * providers. Arguments go to the FormViewModel constructor in the same order.
   */
  public static FormViewModel newInstance(PaymentElementLoader.InitializationMode mode,
      PaymentMethodMetadata metadata, ConfirmationHandler confirmationHandler,
      EmbeddedPaymentElement.Configuration configuration, SelectionHolder embeddedSelectionHolder,
      FormActivityStateHelper formActivityStateHelper, FormCallbackHolder formCallbackHolder,
      EventReporter eventReporter, LifecycleOwner lifecycleOwner,
      androidx.activity.result.a confirmationActivityResultCaller,
      kotlinx.coroutines.f0 viewModelScope) {
    return new FormViewModel(mode, metadata, confirmationHandler, configuration, embeddedSelectionHolder, formActivityStateHelper, formCallbackHolder, eventReporter, lifecycleOwner, confirmationActivityResultCaller, viewModelScope);
  }
}
