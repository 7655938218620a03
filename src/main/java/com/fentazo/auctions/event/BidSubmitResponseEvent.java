/*
 * Event carrying bid data in one of three shapes, chosen by constructor: a single BidEntry, a
 * BidEntry with a TimedAuctionBidEntry, or an array of BidEntry. Fields that the chosen
 * constructor does not set stay null, so readers should check which getter returns non-null before
 * using the result.
 */
package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.TimedAuctionBidEntry;

public final class BidSubmitResponseEvent {

    public BidEntry bidEntry;
    public BidEntry[] bidEntries;
    public TimedAuctionBidEntry timedBidEntry;

    public BidSubmitResponseEvent(BidEntry bidEntry) {
        this.bidEntry = bidEntry;
    }

    public BidSubmitResponseEvent(BidEntry bidEntry, TimedAuctionBidEntry timedBidEntry) {
        this.bidEntry = bidEntry;
        this.timedBidEntry = timedBidEntry;
    }

    public BidSubmitResponseEvent(BidEntry[] bidEntries) {
        this.bidEntries = bidEntries;
    }

    public final BidEntry[] getBidEntries() {
        return bidEntries;
    }

    public final BidEntry getBidEntry() {
        return bidEntry;
    }

    public final TimedAuctionBidEntry getTimedBidEntry() {
        return timedBidEntry;
    }
}
