// Stand-in for the payment SDK (not rebuilt here): tells whether the bank-account SDK is present (it is not here).
package com.stripe.android.payments.financialconnections;

public interface IsFinancialConnectionsSdkAvailable {
    boolean invoke();
}
