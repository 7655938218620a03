/*
 * Lists auction lots through the shared behaviour of AuctionListFragment, supplying a
 * ShippingPreferenceAdapter for the rows and refreshing the auction data before each list refresh.
 */
package com.fentazo.auctions;

import android.os.Bundle;

import com.fentazo.auctions.adapter.AuctionSummaryAdapter;
import com.fentazo.auctions.adapter.ShippingPreferenceAdapter;

public class ItemListFragment extends AuctionListFragment {

    @Override
    public void refresh() {
        // The shared data refresh is started first so that the superclass refresh runs after it.
        AuctionDataRefresher.refreshData();

        super.refresh();
    }

    @Override
    public AuctionSummaryAdapter createAdapter() {
        return new ShippingPreferenceAdapter(getContext());
    }

    @Override
    public String getAnalyticsScreenName() {
        return null;
    }

    public static ItemListFragment newInstance() {

        return newInstanceAt(0);
    }

    /**
     * The page index is stored under ClassicAuctionQueryFragment.ARG_MODE, so AuctionListFragment
     * must read the mode from that key.
     */
    public static ItemListFragment newInstanceAt(int page) {
        ItemListFragment f = new ItemListFragment();
        Bundle args = new Bundle();
        args.putInt(ClassicAuctionQueryFragment.ARG_MODE, page);
        f.setArguments(args);
        return f;
    }
}
