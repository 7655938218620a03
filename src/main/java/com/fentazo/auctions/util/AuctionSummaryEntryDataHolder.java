package com.fentazo.auctions.util;

import com.fentazo.auctions.svc.node.AuctionSummaryEntry;

/**
 * Carries the auction from one screen to the next in memory, where it would be too large for an
 * intent.
 */
public final class AuctionSummaryEntryDataHolder {

    private static AuctionSummaryEntry data;

    private AuctionSummaryEntryDataHolder() {
    }

    public static boolean hasData() {
        return data != null;
    }

    public static AuctionSummaryEntry getData() {
        return data;
    }

    public static void setData(AuctionSummaryEntry auction) {
        data = auction;
    }
}
