// Stand-in for the payment SDK (not rebuilt here): CollectBankAccountUseCase, as a type only.
package com.stripe.android.payments.bankaccount.domain;

public class CollectBankAccountUseCase {
    public CollectBankAccountUseCase(Object... args) {
    }

}
