/*
 * Immutable event carrying the CreditCardEntry it was given, through a final field and a matching
 * getter.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.CreditCardEntry;

public final class EditCardSuccessEvent {

    public final CreditCardEntry card;

    public EditCardSuccessEvent(CreditCardEntry card) {
        this.card = card;
    }

    public final CreditCardEntry getCard() {
        return card;
    }
}
