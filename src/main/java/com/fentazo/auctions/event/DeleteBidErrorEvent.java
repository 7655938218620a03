/*
 * ErrorEvent adding a bid id and a reason; only the reason has a getter, so bidId is read from its
 * public field.
 */
package com.fentazo.auctions.event;

public final class DeleteBidErrorEvent extends ErrorEvent {

    public String reason;
    public String bidId;

    public DeleteBidErrorEvent(Throwable exception, String bidId, String reason) {
        super(exception);
        this.bidId = bidId;
        this.reason = reason;
    }

    public final String getReason() {
        return reason;
    }
}
