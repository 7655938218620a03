/*
 * Builds a ManageNavigator by resolving ManageDependencies, a coroutine scope and the event
 * reporter, then passing them to ManageModule's provideManageNavigator. navigatorProvider supplies
 * the ManageDependencies argument.
 */
package com.stripe.android.paymentelement.embedded.manage;

import com.stripe.android.paymentsheet.analytics.EventReporter;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class ManageNavigatorFactory implements dagger.internal.Factory<ManageNavigator> {
  public final dagger.internal.Provider<ManageDependencies> navigatorProvider;

  public final dagger.internal.Provider<CoroutineScope> scopeProvider;

  public final dagger.internal.Provider<EventReporter> reporterProvider;

  public ManageNavigatorFactory(dagger.internal.Provider<ManageDependencies> navigatorProvider,
      dagger.internal.Provider<CoroutineScope> scopeProvider, dagger.internal.Provider<EventReporter> reporterProvider) {
    this.navigatorProvider = navigatorProvider;
    this.scopeProvider = scopeProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public ManageNavigator get() {
    // Resolving navigatorProvider builds ManageDependencies, which pulls in the interactor and
    // state machine; both hold only a provider for the navigator, so this call does not ask for
    // the navigator again while building it.
    return newInstance(navigatorProvider.get(), scopeProvider.get(), reporterProvider.get());
  }

  public static ManageNavigatorFactory create(dagger.internal.Provider<ManageDependencies> navigatorProvider,
      dagger.internal.Provider<CoroutineScope> scopeProvider, dagger.internal.Provider<EventReporter> reporterProvider) {
    return new ManageNavigatorFactory(navigatorProvider, scopeProvider, reporterProvider);
  }

  /**
   * A null from the module throws a NullPointerException rather than being memoized by the
   * component.
   */
  public static ManageNavigator newInstance(ManageDependencies navigator,
      CoroutineScope coroutineScope, EventReporter eventReporter) {
    return Preconditions.checkNotNullFromProvides(ManageModule.Companion.provideManageNavigator(navigator, coroutineScope, eventReporter));
  }
}
