package com.fentazo.auctions.util;

/**
 * Receives the failures of the live-sale connection.
 */
public interface LiveSalesErrorReceiver {
    void onConnectionError(Exception error);

    void onJoinRoomError(Exception error);

    void onBidError(Exception error);
}
