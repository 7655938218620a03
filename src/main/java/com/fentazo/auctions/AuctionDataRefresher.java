package com.fentazo.auctions;

import com.fentazo.auctions.util.BaseApplication;

/**
 * Refreshes the data that the auction lists share: the signed-in user's details, which hold the
 * auction registrations that the rows show.
 */
public final class AuctionDataRefresher {

    private AuctionDataRefresher() {
    }

    /**
     * Queues a refresh of the user's details unless one is already running.
     */
    public static void refreshData() {
        BaseApplication.getAppInstance().getUserController().refreshUserDetailsIfIdle();
    }
}
