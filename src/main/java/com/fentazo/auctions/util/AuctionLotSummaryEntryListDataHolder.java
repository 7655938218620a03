package com.fentazo.auctions.util;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;

import java.util.List;

/**
 * Carries the lot list from a list screen to the lot pager in memory, where it would be too large
 * for an intent.
 */
public final class AuctionLotSummaryEntryListDataHolder {

    private static List<AuctionLotSummaryEntry> data;

    private AuctionLotSummaryEntryListDataHolder() {
    }

    public static List<AuctionLotSummaryEntry> getData() {
        return data;
    }

    public static void setData(List<AuctionLotSummaryEntry> lots) {
        data = lots;
    }
}
