/*
 * Builds a FormViewModel from eleven providers: the initialization mode, metadata, confirmation
 * handler, configuration, selection holder, form state helper, callback holder, event reporter, a
 * LifecycleOwner, an ActivityResultCaller and a coroutine scope. Construction only stores the
 * providers. Each get() resolves all eleven and forwards them to newInstance, whose parameter
 * order mirrors the FormViewModel constructor, so get(), create and newInstance must all keep the
 * same order.
 */
package com.stripe.android.paymentelement.embedded.form;

import androidx.lifecycle.LifecycleOwner;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentelement.EmbeddedPaymentElement;
import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;
import com.stripe.android.paymentelement.embedded.SelectionHolder;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.state.PaymentElementLoader;

import dagger.internal.Provider;

public final class FormViewModelFactory implements dagger.internal.Factory<FormViewModel> {
  /**
   * Supplies the PaymentElementLoader initialization mode, which is the first constructor
   * argument.
   */
  public final Provider<PaymentElementLoader.InitializationMode> modeProvider;

  public final Provider<PaymentMethodMetadata> metadataProvider;

  public final Provider<ConfirmationHandler> confirmationHandlerProvider;

  public final Provider<EmbeddedPaymentElement.Configuration> configurationProvider;

  public final Provider<SelectionHolder> embeddedProvider;

  public final Provider<FormActivityStateHelper> formStateProvider;

  public final Provider<FormCallbackHolder> callbackHolderProvider;

  public final Provider<EventReporter> reporterProvider;

  /**
   * Supplies the LifecycleOwner that the view model receives alongside the result caller.
   */
  public final Provider<LifecycleOwner> lifecycleOwnerProvider;

  /**
   * Supplies the ActivityResultCaller that newInstance passes on as
   * confirmationActivityResultCaller.
   */
  public final Provider<androidx.activity.result.ActivityResultCaller> activityResultProvider;

  /**
   * Supplies the scope passed as viewModelScope, which is the last constructor argument.
   */
  public final Provider<kotlinx.coroutines.CoroutineScope> scopeProvider;

  public FormViewModelFactory(Provider<PaymentElementLoader.InitializationMode> modeProvider,
      Provider<PaymentMethodMetadata> metadataProvider,
      Provider<ConfirmationHandler> confirmationHandlerProvider,
      Provider<EmbeddedPaymentElement.Configuration> configurationProvider,
      Provider<SelectionHolder> embeddedProvider, Provider<FormActivityStateHelper> formStateProvider,
      Provider<FormCallbackHolder> callbackHolderProvider, Provider<EventReporter> reporterProvider,
      Provider<LifecycleOwner> lifecycleOwnerProvider,
      Provider<androidx.activity.result.ActivityResultCaller> activityResultProvider,
      Provider<kotlinx.coroutines.CoroutineScope> scopeProvider) {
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
    // Resolves every provider on each call, so each get() returns a new FormViewModel built from
    // the providers' current values; this factory caches nothing.
    return newInstance(modeProvider.get(), metadataProvider.get(), confirmationHandlerProvider.get(), configurationProvider.get(), embeddedProvider.get(), formStateProvider.get(), callbackHolderProvider.get(), reporterProvider.get(), lifecycleOwnerProvider.get(), activityResultProvider.get(), scopeProvider.get());
  }

  public static FormViewModelFactory create(
      Provider<PaymentElementLoader.InitializationMode> modeProvider,
      Provider<PaymentMethodMetadata> metadataProvider,
      Provider<ConfirmationHandler> confirmationHandlerProvider,
      Provider<EmbeddedPaymentElement.Configuration> configurationProvider,
      Provider<SelectionHolder> embeddedProvider, Provider<FormActivityStateHelper> formStateProvider,
      Provider<FormCallbackHolder> callbackHolderProvider, Provider<EventReporter> reporterProvider,
      Provider<LifecycleOwner> lifecycleOwnerProvider,
      Provider<androidx.activity.result.ActivityResultCaller> activityResultProvider,
      Provider<kotlinx.coroutines.CoroutineScope> scopeProvider) {
    return new FormViewModelFactory(modeProvider, metadataProvider, confirmationHandlerProvider, configurationProvider, embeddedProvider, formStateProvider, callbackHolderProvider, reporterProvider, lifecycleOwnerProvider, activityResultProvider, scopeProvider);
  }

  /**
   * Takes resolved values rather than providers, so it can build a FormViewModel without any
   * provider; the eleven arguments go to the constructor unchanged and in the same order.
   */
  public static FormViewModel newInstance(PaymentElementLoader.InitializationMode mode,
      PaymentMethodMetadata metadata, ConfirmationHandler confirmationHandler,
      EmbeddedPaymentElement.Configuration configuration, SelectionHolder embeddedSelectionHolder,
      FormActivityStateHelper formActivityStateHelper, FormCallbackHolder formCallbackHolder,
      EventReporter eventReporter, LifecycleOwner lifecycleOwner,
      androidx.activity.result.ActivityResultCaller confirmationActivityResultCaller,
      kotlinx.coroutines.CoroutineScope viewModelScope) {
    return new FormViewModel(mode, metadata, confirmationHandler, configuration, embeddedSelectionHolder, formActivityStateHelper, formCallbackHolder, eventReporter, lifecycleOwner, confirmationActivityResultCaller, viewModelScope);
  }
}
