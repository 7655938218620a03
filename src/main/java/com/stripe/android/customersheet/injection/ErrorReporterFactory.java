/*
 * Produces the ErrorReporter from an analytics request factory and an analytics request executor.
 * get() resolves both injected providers on each call, in that order, and passes the values to the
 * static provideErrorReporter. That method delegates to the module and rejects a null result.
 */
package com.stripe.android.customersheet.injection;

import com.stripe.android.core.networking.AnalyticsRequestExecutor;
import com.stripe.android.core.networking.AnalyticsRequestFactory;
import com.stripe.android.payments.core.analytics.ErrorReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ErrorReporterFactory implements Factory<ErrorReporter> {
  public final Provider<AnalyticsRequestFactory> analyticsRequestFactoryProvider;

  public final Provider<AnalyticsRequestExecutor> analyticsRequestExecutorProvider;

  public ErrorReporterFactory(Provider<AnalyticsRequestFactory> analyticsRequestFactoryProvider,
      Provider<AnalyticsRequestExecutor> analyticsRequestExecutorProvider) {
    this.analyticsRequestFactoryProvider = analyticsRequestFactoryProvider;
    this.analyticsRequestExecutorProvider = analyticsRequestExecutorProvider;
  }

  @Override
  public ErrorReporter get() {
    // Both providers are asked again on every get(), so whether the reporter shares its
    // dependencies with other bindings depends on how those providers are scoped.
    return provideErrorReporter(analyticsRequestFactoryProvider.get(), analyticsRequestExecutorProvider.get());
  }

  public static ErrorReporterFactory create(
      Provider<AnalyticsRequestFactory> analyticsRequestFactoryProvider,
      Provider<AnalyticsRequestExecutor> analyticsRequestExecutorProvider) {
    return new ErrorReporterFactory(analyticsRequestFactoryProvider, analyticsRequestExecutorProvider);
  }

  public static ErrorReporter provideErrorReporter(
      AnalyticsRequestFactory analyticsRequestFactory, AnalyticsRequestExecutor analyticsRequestExecutor) {
    // checkNotNullFromProvides throws a NullPointerException instead of returning a null reporter.
    return Preconditions.checkNotNullFromProvides(CustomerSheetViewModelModule.Companion.providesErrorReporter$paymentsheet_release(analyticsRequestFactory, analyticsRequestExecutor));
  }
}
