/*
 * Event carrying one auction id string, readable through the public field or its getter.
 */
package com.fentazo.auctions.event;

public final class AuctionRegistrationSuccessEvent {

    public String auctionId;

    public AuctionRegistrationSuccessEvent(String auctionId) {
        this.auctionId = auctionId;
    }

    public final String getAuctionId() {
        return auctionId;
    }
}
