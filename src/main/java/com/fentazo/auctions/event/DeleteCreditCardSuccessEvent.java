/*
 * Event carrying one card id string, available as a public field or through getCardId.
 */
package com.fentazo.auctions.event;

public final class DeleteCreditCardSuccessEvent {

    public String cardId;

    public DeleteCreditCardSuccessEvent(String cardId) {
        this.cardId = cardId;
    }

    public final String getCardId() {
        return cardId;
    }
}
