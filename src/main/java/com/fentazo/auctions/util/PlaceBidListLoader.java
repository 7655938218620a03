/*
 * Computes, on a loader background thread, the list of bid amount strings a user can choose for
 * one auction lot. loadInBackground picks the auction's bid table or the customer's tenant table
 * and hands it, with the lot and the flags set at construction, to BidTableEntryParserUtil. The
 * lifecycle overrides cache the last delivered list in data, so a restart redelivers it at once
 * and reloads only when content changed or nothing is cached.
 */
package com.fentazo.auctions.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.BidTableEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.TenantEntry;

import java.util.ArrayList;
import java.util.List;

public class PlaceBidListLoader extends androidx.loader.content.AsyncTaskLoader<List<String>> {

    private AuctionLotSummaryEntry auctionLotSummaryEntry;
    private String absenteeBid;
    private String baseBid;
    private boolean ssProxyBid;
    /**
     * Last list passed to deliverResult; null until the first load and again after reset.
     */
    private List<String> data;

    private UserController userController;


    private boolean isJumpTheBid;

    /**
     * Leaves the lot null, so every load from this constructor returns an empty list.
     */
    public PlaceBidListLoader(final Context context) {
        super(context);
    }

    public PlaceBidListLoader(final Context context, UserController userController, final AuctionLotSummaryEntry auctionLotSummaryEntry) {
        super(context);
        this.userController = userController;
        this.auctionLotSummaryEntry = auctionLotSummaryEntry;
    }

    public PlaceBidListLoader(final Context context, UserController userController, final AuctionLotSummaryEntry auctionLotSummaryEntry,
                              final String absenteeBid, final String baseBid, final boolean isJumpTheBid) {
        super(context);
        this.userController = userController;
        this.auctionLotSummaryEntry = auctionLotSummaryEntry;
        this.absenteeBid = absenteeBid;
        this.baseBid = baseBid;
        this.isJumpTheBid = isJumpTheBid;
    }

    public PlaceBidListLoader(final Context context, UserController userController,  final AuctionLotSummaryEntry auctionLotSummaryEntry,
                              final String absenteeBid, final String baseBid, final boolean ssProxyBid, final boolean isJumpTheBid) {
        this(context, userController,auctionLotSummaryEntry, absenteeBid, baseBid, isJumpTheBid);
        // ssProxyBid is only set here; the other constructors leave it false.
        this.ssProxyBid = ssProxyBid;
    }

    @Override
    public List<String> loadInBackground() {
        // Each missing input, from lot to customer to bid table, ends the load with an empty list
        // rather than null.
        if (auctionLotSummaryEntry == null) {
            return new ArrayList<>();
        }
        final CustomerDetailRecord record = userController.getCustomer();

        if (record == null) {
            return new ArrayList<>();
        }

        final TenantEntry tenantEntry = record.tenant;

        // Use the auction's bid table, falling back to the tenant's.
        BidTableEntry[] bidTableEntries = auctionLotSummaryEntry.getAuction().getBidTable();
        bidTableEntries = (bidTableEntries == null) ? tenantEntry.getBidTable() : bidTableEntries;

        if (bidTableEntries == null) {
            return new ArrayList<>();
        }

        // Live auctions build from absenteeBid, others from baseBid. The fourth argument is true
        // when the auction is live and build rules allow lower bids, or when ssProxyBid is set: a
        // live auction whose rules forbid lower bids still gets true if ssProxyBid is true.
        return BidTableEntryParserUtil.parseBidTableEntryArray(
                auctionLotSummaryEntry.getAuction().isLiveAuction() ? absenteeBid : baseBid,
                auctionLotSummaryEntry.getStartingPrice(),
                bidTableEntries,
                (auctionLotSummaryEntry.getAuction().isLiveAuction() &&
                        DefaultBuildRules.getInstance().isAllowingLowerBids()) || ssProxyBid,
                auctionLotSummaryEntry.getAuction().isLiveAuction(),
                isJumpTheBid,
                auctionLotSummaryEntry);
    }

    @Nullable
    private BidTableEntry[] getBidTable(@NonNull AuctionLotSummaryEntry auctionLotSummaryEntry, @NonNull CustomerDetailRecord record) {
        // If a custom bid increment is selected, return only that one.
        if (DefaultBuildRules.getInstance().isUsingPerLotCustomIncrement()) {
            return getBidTableEntryWithPerLotCustomIncrement(auctionLotSummaryEntry, record);
        } else {
            // Get the bid table for the auction.  If it does not exist, fetch the tenant.
            TenantEntry tenantEntry = record.tenant;
            BidTableEntry[] bidTableEntries = auctionLotSummaryEntry.getAuction().getBidTable();

            bidTableEntries = (bidTableEntries == null) ? tenantEntry.getBidTable() : bidTableEntries;
            return bidTableEntries;
        }
    }

    @Nullable
    private BidTableEntry[] getBidTableEntryWithPerLotCustomIncrement(@NonNull AuctionLotSummaryEntry lotSummaryEntry, @NonNull CustomerDetailRecord record) {
        BidTableEntry[] bidTableEntries = lotSummaryEntry.getBidTable();

        // Is the lot bid table null or empty?
        if(isEmpty(bidTableEntries)) {
            // Fall back to the auction bid table, then to the tenant's.
            bidTableEntries = lotSummaryEntry.getAuction().getBidTable();
            if(isEmpty(bidTableEntries)) {
                bidTableEntries = record.tenant.getBidTable();
            }
        }
        return bidTableEntries;
    }

    private boolean isEmpty(@Nullable BidTableEntry[] lotSummaryEntry) {
        return (lotSummaryEntry == null) || (lotSummaryEntry.length == 0);
    }

    @Override
    public void deliverResult(List<String> data) {
        // Results that finish after a reset are dropped, so a cleared loader does not repopulate
        // data.
        if (isReset()) {
            // An async query came in while the loader is reset
            return;
        }
        this.data = data;

        super.deliverResult(data);
    }

    @Override
    protected void onStartLoading() {
        // A cached list is delivered at once; a fresh load also runs if content changed since the
        // last load or nothing is cached yet.
        if (data != null) {
            deliverResult(data);
        }
        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        // Cancels any running load and clears the cache, so the next start forces a new load.
        super.onReset();

        onStopLoading();

        data = null;
    }

}
