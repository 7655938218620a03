// Stand-in for the payment SDK (not rebuilt here): RetrieveUseCase, as a type only.
package com.stripe.android.payments.bankaccount.domain;

public class RetrieveUseCase {
    public RetrieveUseCase(Object... args) {
    }

}
