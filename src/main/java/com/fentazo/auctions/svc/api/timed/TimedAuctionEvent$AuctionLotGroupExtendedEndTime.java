package com.fentazo.auctions.svc.api.timed;

import com.fentazo.auctions.svc.node.RTAuctionLotGroupExtendedEndTime;

/**
 * Event that carries one RTAuctionLotGroupExtendedEndTime as given; the constructor accepts null.
 */
public final class TimedAuctionEvent$AuctionLotGroupExtendedEndTime {

    public RTAuctionLotGroupExtendedEndTime auctionLotGroupExtendedEndTime;

    public TimedAuctionEvent$AuctionLotGroupExtendedEndTime(RTAuctionLotGroupExtendedEndTime rtAuctionLotGroupExtendedEndTime) {
        this.auctionLotGroupExtendedEndTime = rtAuctionLotGroupExtendedEndTime;
    }

    public final RTAuctionLotGroupExtendedEndTime getAuctionLotGroupExtendedEndTime() {
        return auctionLotGroupExtendedEndTime;
    }

    /**
     * Uses the wrapped value's toString, and a null value prints as "null".
     */
    @Override
    public String toString() {
        return "AuctionLotGroupExtendedEndTime{" +
                "rtAuctionLotGroupExtendedEndTime=" + auctionLotGroupExtendedEndTime +
                '}';
    }
}
