/*
 * Supplies the five tabs of a live-sale screen: watched, all lots, bids, won and lost. The
 * constructor builds one LotQueryFragment per tab up front, each from a query on the auction's lot
 * URL. It also builds the tab titles in the same order, so a list index equals its tab position.
 * createFragment and getFragment return those prebuilt fragments, or an empty Fragment when the
 * index is out of range or no auction was given. setCurrentPage then tells the chosen fragment to
 * reload or move to a lot.
 */
package com.fentazo.auctions.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.BooleanQueryValue;
import com.fentazo.auctions.svc.OrderByField;
import com.fentazo.auctions.svc.OrderValue;
import com.fentazo.auctions.svc.StatusField;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;

import java.util.ArrayList;
import java.util.List;

public class LiveSalesPagerAdapter extends LiveSalesLotsAdapter {
    public AuctionSummaryEntry auction;
    public List<String> titles = new ArrayList<>();
    public int viewMode;
    /**
     * initFragments fills this list once; it stays empty when the auction is null.
     */
    public final List<LotQueryFragment> fragments = new ArrayList<>();

    public LiveSalesPagerAdapter(@NonNull FragmentManager fragmentManager, AuctionSummaryEntry auction,
                                 int viewMode, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.auction = auction;
        this.viewMode = viewMode;
        // Without an auction there is no lot URL to query, so no fragments are built and every tab
        // falls back to an empty Fragment.
        if (null != auction) {
            initFragments();
        }

        // The titles must stay in the same order as the positions in buildTabFragment.
        titles.clear();
        titles.add(getResourceString(R.string.activity_livesales_live_watched));
        titles.add(getResourceString(R.string.activity_livesales_lots_all));
        titles.add(getResourceString(R.string.activity_livesales_lots_bids));
        titles.add(getResourceString(R.string.activity_livesales_live_won));
        titles.add(getResourceString(R.string.activity_livesales_live_lost));
    }

    private LotQueryFragment buildTabFragment(int position) {
        LotQueryFragment lotQueryFragment;
        // Each tab starts a new builder from the auction's lot URL and adds its own filters and
        // ordering.
        AuctionsApiUrlParamBuilder builder = new AuctionsApiUrlParamBuilder(auction.getLotUrl());
        if (position == 0) {
            // live watched
            builder.setWatched(BooleanQueryValue.ALWAYS_TRUE).
                    orderBy(OrderByField.AUCTION_DATE, OrderValue.ASC).
                    orderBy(OrderByField.LOT_NUMBER, OrderValue.ASC);
            lotQueryFragment = LotQueryFragment.createInstance(builder.build(), viewMode);
        } else if (position == 1) {
            // live all lots regardless of status
            lotQueryFragment = LotQueryFragment.createInstance(builder.build(), viewMode);
        } else if (position == 2) {
            // live bids
            builder.setAllLots().
                    setStatus(StatusField.ACTIVE).
                    orderBy(OrderByField.BID_GROUP, OrderValue.ASC).orderBy(OrderByField.LOT_NUMBER, OrderValue.ASC);

            lotQueryFragment = LotQueryFragment.createInstance(builder.build(), viewMode);
        } else if (position == 3) {
            // live won
            builder.setWonOnly().
                    setStatus(StatusField.SOLD).
                    setStatus(StatusField.EXPIRED).
                    setStatus(StatusField.RESERVE_NOT_MET).
                    orderBy(OrderByField.LOT_NUMBER, OrderValue.ASC);

            lotQueryFragment = LotQueryFragment.createInstance(builder.build(), viewMode);
        } else if (position == 4) {
            // live lost
            builder.setLostOnly().
                    setStatus(StatusField.SOLD).
                    setStatus(StatusField.EXPIRED).
                    setStatus(StatusField.RESERVE_NOT_MET).
                    orderBy(OrderByField.LOT_NUMBER, OrderValue.ASC);

            // Only the lost tab passes the extra true flag to createInstance.
            lotQueryFragment = LotQueryFragment.createInstance(builder.build(), viewMode, true);
        } else {
            lotQueryFragment = null;
        }
        return lotQueryFragment;
    }

    @Override
    @NonNull
    public Fragment createFragment(int position) {
        // Returns the fragment built in the constructor, so the same instance is reused each time;
        // out-of-range positions get a blank Fragment.
        if ((null != fragments) && (position >= 0) && (position < fragments.size())) {
            return fragments.get(position);
        }
        return new Fragment();
    }

    @Override
    public int getItemCount() {
        // Fixed at five, matching the titles and the positions handled in buildTabFragment.
        return 5;
    }

    @Override
    public String getPageTitle(int position) {
        String title;

        // A missing, empty or out-of-range title falls back to the literal text "no title".
        if ((null != titles) && (position >= 0) && (position < titles.size())) {
            try {
                title = titles.get(position);
                if ((null == title) || (title.isEmpty())) {
                    title = "no title";
                }
            } catch (IndexOutOfBoundsException e) {
                title = "no title";
            }
        } else {
            title = "no title";
        }

        return title;
    }

    @Override
    @NonNull
    public Fragment getFragment(int position) {
        if ((null != fragments) && (position >= 0) && (position < fragments.size())) {
            return fragments.get(position);
        }
        return new Fragment();
    }

    @Override
    public void setCurrentPage (int position) {
        // A negative position refreshes every tab. On the all-lots tab (position 1), the fragment
        // jumps to the first real lot that is live and stops at that match. Other tabs reload
        // their page from the bid item position.
        if ((null != fragments) && (false == fragments.isEmpty())) {
            if (position < 0) {
                for (LotQueryFragment fragment : fragments) {
                    if (null != fragment) {
                        fragment.refresh ();
                    }
                }
            } else if (position < fragments.size()) {
                LotQueryFragment fragment = fragments.get(position);
                if ((1 == position) && (null != fragment)) {
                    final List<AuctionLotSummaryEntry> lots = fragment.getLots();
                    for (AuctionLotSummaryEntry lot : lots) {
                        if ((null != lot) && (false == lot.isFake()) && (lot.isLive())) {
                            fragment.jumpToLot(lot.getLotNumber(), auction);
                            break;
                        }
                    }
                } else if (null != fragment) {
                    fragment.loadPageFromBidItemPosToItemPerPage();
                }
            }
        }
    }

    public void initFragments () {
        // Builds tabs 0 to 4 in order, so each list index equals its tab position.
        for (int i = 0; i < getItemCount(); i++) {
            fragments.add(buildTabFragment(i));
        }
    }
}
