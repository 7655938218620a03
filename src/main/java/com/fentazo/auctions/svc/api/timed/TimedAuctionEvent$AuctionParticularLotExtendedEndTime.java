package com.fentazo.auctions.svc.api.timed;

import com.fentazo.auctions.svc.node.RTAuctionParticularLotExtendedEndTime;

/**
 * Event that carries one RTAuctionParticularLotExtendedEndTime as given; the constructor accepts
 * null.
 */
public final class TimedAuctionEvent$AuctionParticularLotExtendedEndTime {

    public RTAuctionParticularLotExtendedEndTime auctionParticularLotExtendedEndTime;

    public TimedAuctionEvent$AuctionParticularLotExtendedEndTime(RTAuctionParticularLotExtendedEndTime rtAuctionParticularLotExtendedEndTime) {
        this.auctionParticularLotExtendedEndTime = rtAuctionParticularLotExtendedEndTime;
    }

    public final RTAuctionParticularLotExtendedEndTime getAuctionParticularLotExtendedEndTime() {
        return auctionParticularLotExtendedEndTime;
    }

    /**
     * Uses the wrapped value's toString, and a null value prints as "null".
     */
    @Override
    public String toString() {
        return "AuctionParticularLotExtendedEndTime{" +
                "rtAuctionParticularLotExtendedEndTime=" + auctionParticularLotExtendedEndTime +
                '}';
    }
}
