/*
 * Immutable event carrying the CreditCardEntry it was built with, via a final field and a getter.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.CreditCardEntry;

public final class RegisterCreditCardSuccessEvent {

    public final CreditCardEntry card;

    public RegisterCreditCardSuccessEvent(CreditCardEntry card) {
        this.card = card;
    }

    public final CreditCardEntry getCard() {
        return card;
    }
}
