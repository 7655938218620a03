package com.stripe.android.paymentsheet.paymentdatacollection.ach.di;

// Parameter type of the delegating constructors only; never instantiated.
public abstract class UsBankAccountFormFactoryHolder {
}
