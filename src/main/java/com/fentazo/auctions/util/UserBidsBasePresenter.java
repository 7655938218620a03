/*
 * Base for presenters that handle actions on the user's bid list screen. Subclasses decide what a
 * bid row click or an auction details click does. updateItem pushes a changed lot into the
 * activity's current bid list fragment. The activity, auction and item review launcher come from
 * the constructor.
 */
package com.fentazo.auctions.util;

import androidx.activity.result.ActivityResultLauncher;

import com.fentazo.auctions.BidListFragment;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.UserAuctionBidsActivity;

import java.util.List;

public abstract class UserBidsBasePresenter {

    protected UserAuctionBidsActivity mActivity;

    protected AuctionSummaryEntry mAuction;

    protected ActivityResultLauncher itemReviewSinglePaneActivityIntentLauncher;

    public UserBidsBasePresenter(UserAuctionBidsActivity activity, AuctionSummaryEntry auction, ActivityResultLauncher itemReviewSinglePaneActivityIntentLauncher) {
        mActivity = activity;
        mAuction = auction;
        this.itemReviewSinglePaneActivityIntentLauncher = itemReviewSinglePaneActivityIntentLauncher;
    }

    public abstract void onBidListItemClick(int position, AuctionLotSummaryEntry lot);

    public abstract void onBidListItemClick(int position, AuctionLotSummaryEntry lot, List<AuctionLotSummaryEntry> lotSummaryEntries);

    /**
     * Skips the update when the activity reports no current bid list fragment.
     */
    public void updateItem(int position, AuctionLotSummaryEntry lot) {
        final BidListFragment currentBidsFragment = mActivity.getCurrentBidListFragment();
        if (currentBidsFragment != null) {
            currentBidsFragment.onLotUpdated(position, lot);
        }
    }

    public abstract void onAuctionDetailsClick(AuctionSummaryEntry mAuction);
}
