/*
 * Immutable event pairing a lot id string with an AuctionLotDetailEntry, both stored final as
 * passed. The id is held apart from the entry, so it stays available even when the entry passed in
 * is null.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;

public final class LotDetailsResponseEvent {

    public final String lotId;
    public final AuctionLotDetailEntry lotDetail;

    public LotDetailsResponseEvent(String lotId, AuctionLotDetailEntry lotDetail) {
        this.lotId = lotId;
        this.lotDetail = lotDetail;
    }

    public final AuctionLotDetailEntry getLotDetail() {
        return lotDetail;
    }

    public final String getLotId() {
        return lotId;
    }
}
