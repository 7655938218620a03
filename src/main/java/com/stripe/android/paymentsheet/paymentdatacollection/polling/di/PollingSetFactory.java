/*
 * Static helper that returns a raw Set, fetched again on each call and checked for null. The
 * polling component fetches it twice per repository.
 */
package com.stripe.android.paymentsheet.paymentdatacollection.polling.di;

import java.util.Set;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PollingSetFactory implements Factory {
  public static Set provideSet() {
    return (Set) Preconditions.checkNotNullFromProvides(e.a_4.g());
  }
}
