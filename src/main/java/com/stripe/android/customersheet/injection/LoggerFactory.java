/*
 * Builds the Logger from the logging flag. get() reads the Boolean provider and passes it,
 * unboxed, to provideLogger, which delegates to CustomerSheetViewModelModule.Companion and rejects
 * a null Logger.
 */
package com.stripe.android.customersheet.injection;

import com.stripe.android.core.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LoggerFactory implements Factory<Logger> {
  public final Provider<Boolean> enableLoggingProvider;

  public LoggerFactory(Provider<Boolean> enableLoggingProvider) {
    this.enableLoggingProvider = enableLoggingProvider;
  }

  @Override
  public Logger get() {
    // Unboxing means a null Boolean from the provider would throw here, but the
    // EnableLoggingFactory wired in the component returns a primitive.
    return provideLogger(enableLoggingProvider.get());
  }

  public static LoggerFactory create(Provider<Boolean> enableLoggingProvider) {
    return new LoggerFactory(enableLoggingProvider);
  }

  public static Logger provideLogger(boolean enableLogging) {
    return Preconditions.checkNotNullFromProvides(CustomerSheetViewModelModule.Companion.provideLogger(enableLogging));
  }
}
