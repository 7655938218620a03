// Stand-in for the payment SDK (not rebuilt here): what the US bank-account form's components are given (the SDK's shrunk module).
package com.stripe.android.paymentsheet.paymentdatacollection.ach.di;

import android.app.Application;
import android.content.Context;

import com.stripe.android.PaymentConfiguration;

public final class d {
    public PaymentConfiguration a(Context context) {
        return PaymentConfiguration.getInstance(context);
    }

    public Context b(Application application) {
        return application;
    }
}
