// Stand-in for the payment SDK (not rebuilt here): LookupUseCase, as a type only.
package com.stripe.android.payments.bankaccount.domain;

public class LookupUseCase {
    public LookupUseCase(Object... args) {
    }

}
