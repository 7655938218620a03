package com.stripe.android.paymentsheet.paymentdatacollection.polling.di;

// Parameter type of the delegating constructors only; never instantiated.
public abstract class PollingComponentHolder {
}
