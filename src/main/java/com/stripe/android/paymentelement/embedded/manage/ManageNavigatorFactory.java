package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.paymentsheet.analytics.EventReporter;

import dagger.internal.h;

import kotlinx.coroutines.f0;

/**
 * Builds a ManageNavigator from ManageDependencies, a scope and an event reporter. All three are
 * resolved on every get call.
 */
public final class ManageNavigatorFactory implements dagger.internal.e<ManageNavigator> {
  /**
   * Supplies the ManageDependencies that the module method receives as navigator.
   */
  public final dagger.internal.i<ManageDependencies> navigatorProvider;

  public final dagger.internal.i<f0> scopeProvider;

  public final dagger.internal.i<EventReporter> reporterProvider;

  public ManageNavigatorFactory(dagger.internal.i<ManageDependencies> navigatorProvider,
      dagger.internal.i<f0> scopeProvider, dagger.internal.i<EventReporter> reporterProvider) {
    this.navigatorProvider = navigatorProvider;
    this.scopeProvider = scopeProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public ManageNavigator get() {
    return newInstance(navigatorProvider.get(), scopeProvider.get(), reporterProvider.get());
  }

  public static ManageNavigatorFactory create(dagger.internal.i<ManageDependencies> navigatorProvider,
      dagger.internal.i<f0> scopeProvider, dagger.internal.i<EventReporter> reporterProvider) {
    return new ManageNavigatorFactory(navigatorProvider, scopeProvider, reporterProvider);
  }

  public static ManageNavigator newInstance(ManageDependencies navigator,
      f0 coroutineScope, EventReporter eventReporter) {
    // Construction is delegated to ManageModule.Companion.provideManageNavigator.
    return h.d(ManageModule.Companion.provideManageNavigator(navigator, coroutineScope, eventReporter));
  }
}
