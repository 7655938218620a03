// Stand-in for the payment SDK (not rebuilt here): the bank-account collection view model, as a type only.
package com.stripe.android.payments.bankaccount.ui;

public class CollectBankAccountViewModel {
    public CollectBankAccountViewModel(Object... args) {
    }

}
