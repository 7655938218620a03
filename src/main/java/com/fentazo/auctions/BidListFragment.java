/*
 * Base class for bid-list fragments. Its static factories create the instance through
 * createFragmentInstance, which prefers a branded subclass found by class name and falls back to
 * UserBidListFragment, then attach either an auction or an auction id together with a mode or an
 * upcoming flag as arguments. Subclasses implement onLotUpdated and can use calculateTotal to sum
 * the maximum bids of a lot list.
 */
package com.fentazo.auctions;

import android.os.Bundle;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;
import com.fentazo.auctions.svc.node.GroupEntry;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.LogUtil;

import java.util.List;

/**
 * This is the base fragment for all bid lists.
 *
 */
public abstract class BidListFragment extends BaseFragment {

    public interface BidListListener {

        void onGroupItemClick(GroupEntry group, AuctionLotSummaryEntry item);

        void onWatchLotItemClick(int position, AuctionLotSummaryEntry item);

        void onPlaceBidItemClick(int position, AuctionLotSummaryEntry item);

        void onBidsUpdated(int position, AuctionLotSummaryEntry item, List<AuctionLotSummaryEntry> lots);

        void onLotSelected(int position, AuctionLotSummaryEntry item);

        void onListChanged();
    }

    /**
     * Optional branded implementation, loaded by name when present.
     */
    private static final String BRAND_FRAG_CLASS_NAME = "com.fentazo.auctions.branding.BidListFragmentBrandImpl";
    private static final String TAG = "com.fentazo.auctions.BidListFragment";

    /**
     * Argument keys "auction" and "mode"; the ById variants store "key_auction_id" instead of
     * "auction", and the Upcoming variants store "isUpcoming" instead of "mode".
     */
    public static BidListFragment newInstanceWithMode(AuctionSummaryEntry auction, int mode) {
        BidListFragment frag = createFragmentInstance();

        Bundle args = new Bundle();
        args.putParcelable("auction", auction);
        args.putInt("mode", mode);
        frag.setArguments(args);
        return frag;
    }

    public static BidListFragment newUpcomingInstance(AuctionSummaryEntry auction, boolean isUpcoming) {
        BidListFragment frag = createFragmentInstance();

        Bundle args = new Bundle();
        args.putParcelable("auction", auction);
        args.putBoolean("isUpcoming", isUpcoming);
        frag.setArguments(args);
        return frag;
    }

    public static BidListFragment newInstanceByAuctionId(String id, int mode) {
        BidListFragment frag = createFragmentInstance();

        Bundle args = new Bundle();
        args.putString("key_auction_id", id);
        args.putInt("mode", mode);
        frag.setArguments(args);
        return frag;
    }

    public static BidListFragment newUpcomingInstanceByAuctionId(String id, boolean isUpcoming) {
        BidListFragment frag = createFragmentInstance();

        Bundle args = new Bundle();
        args.putString("key_auction_id", id);
        args.putBoolean("isUpcoming", isUpcoming);
        frag.setArguments(args);
        return frag;
    }

    private static BidListFragment createFragmentInstance() {
        BidListFragment fragment;

        try {
            // The branded class is optional: when it is missing or cannot be created reflectively,
            // the standard implementation is used.
            fragment = (BidListFragment) Class.forName(BRAND_FRAG_CLASS_NAME).newInstance();
        } catch (IllegalAccessException | java.lang.InstantiationException | ClassNotFoundException exce) {
            LogUtil.LOGD(TAG, "Using standard bid list impl");
            fragment = new UserBidListFragment();
        } catch (final Throwable exc) {
            // Any other throwable, including a ClassCastException when the loaded class is not a
            // BidListFragment, is logged and rethrown to the factory's caller.
            LogUtil.LOGD(TAG, "Using standard bid list impl");
            fragment = new UserBidListFragment();
            throw exc;
        }

        if (fragment == null) {
            LogUtil.LOGD(TAG, "Using standard bid list impl");
            fragment = new UserBidListFragment();
        }

        return fragment;
    }

    public interface OnLotClickListener {

        void onLotClick(int pos, AuctionLotSummaryEntry item);
    }

    public interface OnListRefreshListener {
        void onRefresh();
    }

    public abstract void onLotUpdated(int itemId, AuctionLotSummaryEntry lotContainer);

    /**
     * Adds up getMaxBid(false) of every lot that has a bid with a max bid and takes the currency
     * from the first lot reporting a non-null code. Example: max bids "100" and "50.5" give total
     * 150.5 and amount "150.5"; an empty list gives "0.0" with a null currency.
     */
    public CurrencyValue calculateTotal(List<AuctionLotSummaryEntry> lotList) {
        float total = 0;
        String currency = null;

        for (AuctionLotSummaryEntry lotContainer : lotList) {
            BidEntry bid = lotContainer.getBidEntry();
            if (bid != null && (bid.getMaxBid(false)) != null) {
                // A non-numeric max bid makes Float.valueOf throw NumberFormatException, ending
                // the calculation.
                total += Float.valueOf(bid.getMaxBid(false));
            }
            if (currency == null) {
                currency = lotContainer.getCurrencyCode();
            }
        }
        return new CurrencyValue(String.valueOf(total), currency);
    }
}
