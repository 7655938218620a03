/*
 * ErrorEvent pairing the Throwable with the auction id it concerns, stored final and exposed by a
 * getter.
 */
package com.fentazo.auctions.event;

public final class AuctionRequestErrorEvent extends ErrorEvent {

    public final String auctionId;

    public AuctionRequestErrorEvent(Throwable exception, String auctionId) {
        super(exception);
        this.auctionId = auctionId;
    }

    public final String getAuctionId() {
        return auctionId;
    }
}
