package com.fentazo.auctions.lot_group.review;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;

/**
 * Message used to communicate that a lot was clicked within the lot group review fragment.
 */
public final class LotClickedMessage {

    /**
     * Final, so a posted message always carries the lot it was created with. No null check is made
     * on it.
     */
    public final AuctionLotSummaryEntry lot;

    /**
     * Constructor for a new lot clicked message.
     * @param lot The lot that was clicked.
     */
    public LotClickedMessage(AuctionLotSummaryEntry lot) {
        this.lot = lot;
    }

    /**
     * @return The lot that was clicked.
     */
    public final AuctionLotSummaryEntry getLot() {
        return lot;
    }

    @Override
    public String toString() {
        return "LotClickedMessage{" +
                "lot=" + lot +
                '}';
    }
}
