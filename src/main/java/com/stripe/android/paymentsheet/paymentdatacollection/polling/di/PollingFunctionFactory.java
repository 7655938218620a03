/*
 * Static helper that builds a Function0 from a Context and rejects a null result. The polling
 * component calls it twice for each API repository it builds.
 */
package com.stripe.android.paymentsheet.paymentdatacollection.polling.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PollingFunctionFactory implements Factory {
  public static kotlin.jvm.functions.Function0 provideFunction(Context context) {
    return (kotlin.jvm.functions.Function0) Preconditions.checkNotNullFromProvides(e.a_4.c(context));
  }
}
