// Stand-in for the payment SDK (not rebuilt here): loads the customer sheet's state, as a type only.
package com.stripe.android.customersheet;

public class DefaultCustomerSheetLoader {
    public DefaultCustomerSheetLoader(kotlin.jvm.functions.Function0 initialState, kotlin.jvm.functions.Function1 callback,
                                      com.stripe.android.payments.financialconnections.IsFinancialConnectionsSdkAvailable available,
                                      com.stripe.android.lpmfoundations.luxe.LpmRepository lpmRepository,
                                      com.stripe.android.payments.core.analytics.ErrorReporter errorReporter,
                                      kotlin.coroutines.CoroutineContext workContext) {
    }
}
