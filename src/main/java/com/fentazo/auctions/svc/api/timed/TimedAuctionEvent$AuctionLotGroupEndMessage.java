package com.fentazo.auctions.svc.api.timed;

import com.fentazo.auctions.svc.node.RTAuctionLotGroupEndMessage;

/**
 * Event that carries one RTAuctionLotGroupEndMessage as given; the constructor accepts null.
 */
public final class TimedAuctionEvent$AuctionLotGroupEndMessage {

    public RTAuctionLotGroupEndMessage auctionLotGroupEndMessage;

    public TimedAuctionEvent$AuctionLotGroupEndMessage(RTAuctionLotGroupEndMessage rtAuctionLotGroupEndMessage) {
        this.auctionLotGroupEndMessage = rtAuctionLotGroupEndMessage;
    }

    public final RTAuctionLotGroupEndMessage getAuctionLotGroupEndMessage() {
        return auctionLotGroupEndMessage;
    }

    /**
     * Uses the wrapped message's toString, and a null message prints as "null".
     */
    @Override
    public String toString() {
        return "AuctionLotGroupEndMessage{" +
                "rtAuctionLotGroupEndMessage=" + auctionLotGroupEndMessage +
                '}';
    }
}
