/*
 * Event pairing a bid id with a group id, both strings set at construction and readable by field
 * or getter.
 */
package com.fentazo.auctions.event;

public final class DeleteBidResponseEvent {
    public String bidId;
    public String groupId;

    public DeleteBidResponseEvent(String bidId, String groupId) {
        this.bidId = bidId;
        this.groupId = groupId;
    }

    public final String getBidId() {
        return bidId;
    }

    public final String getGroupId() {
        return this.groupId;
    }
}
