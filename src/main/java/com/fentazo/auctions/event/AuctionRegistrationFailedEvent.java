/*
 * ErrorEvent that adds an auction id; the field is public and non-final, so holders can reassign
 * it after construction.
 */
package com.fentazo.auctions.event;

public final class AuctionRegistrationFailedEvent extends ErrorEvent {
    public String auctionId;

    public AuctionRegistrationFailedEvent(Throwable exception, String auctionId) {
        super(exception);
        this.auctionId = auctionId;
    }

    public final String getAuctionId() {
        return auctionId;
    }
}
