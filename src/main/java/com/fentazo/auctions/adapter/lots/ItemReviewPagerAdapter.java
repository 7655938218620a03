/*
 * Supplies one lot review page for each entry in the given lot list, for a pager hosted by
 * ItemReviewSinglePaneActivity. The constructor reads the auction summary, the chosen lot and its
 * position from the activity's launch extras. getItem has the activity build the page at that
 * position from those extras, and builds every other page from its list entry. setPrimaryItem
 * records the fragment on screen so callers can reach it through getPrimaryFragment.
 */
package com.fentazo.auctions.adapter.lots;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.ItemReviewSinglePaneActivity;

import java.util.List;

public class ItemReviewPagerAdapter extends FragmentStatePagerAdapter {
    public final ItemReviewSinglePaneActivity activity;

    public final List lotEntries;
    public AuctionSummaryEntry summary;
    public AuctionLotSummaryEntry lotEntry;
    public int initialPosition;
    public LotItemReviewFragment primaryFragment;

    public ItemReviewPagerAdapter(FragmentManager fm, ItemReviewSinglePaneActivity activity, List lotEntries) {
        super(fm);
        this.activity = activity;
        Bundle extras = activity.getIntent().getExtras();
        this.lotEntries = lotEntries;
        // Without extras, summary and lotEntry stay null and initialPosition stays 0, so the
        // activity builds page 0 with null arguments.
        if (extras != null) {
            summary = extras.getParcelable(LotItemReviewFragment.EXTRA_AUCTION_SUMMARY_ENTRY);
            lotEntry = extras.getParcelable(LotItemReviewFragment.EXTRA_LOT_ITEM);
            initialPosition = extras.getInt(LotItemReviewFragment.EXTRA_LOT_ITEM_POSITION);
        }
    }

    @Override
    public int getCount() {
        return lotEntries.size();
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            // FragmentStatePagerAdapter stores the saved state of each page fragment under
            // "states". Replacing it with null means restored pages are built again through
            // getItem without that saved state.
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (getPrimaryFragment() != object) {
            // The cast assumes every page object is a LotItemReviewFragment. The field is only
            // reassigned when the primary page changes.
            this.primaryFragment = (LotItemReviewFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == initialPosition) {
            return activity.createLotFragment(summary, lotEntry);
        } else {
            return LotItemReviewFragment.newInstance3((AuctionLotSummaryEntry) lotEntries.get(position));
        }
    }

    public LotItemReviewFragment getPrimaryFragment() {
        return primaryFragment;
    }
}
