/*
 * Event carrying a BuyerNumbersEntry; the field is public and non-final, so the getter returns
 * whatever was last assigned.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.BuyerNumbersEntry;

public final class GetBuyerNumbersSuccessEvent {

    public BuyerNumbersEntry buyerNumbers;

    public GetBuyerNumbersSuccessEvent(BuyerNumbersEntry buyerNumbers) {
        this.buyerNumbers = buyerNumbers;
    }

    public final BuyerNumbersEntry getBuyerNumbers() {
        return buyerNumbers;
    }
}
