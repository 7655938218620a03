/*
 * Phone variant in which each action opens a separate full-screen activity. Auction details starts
 * AuctionLotsActivity with the auction as an extra. Bid row clicks open
 * ItemReviewSinglePaneActivity in lot mode through the result launcher rather than startActivity,
 * so the review screen can report back.
 */
package com.fentazo.auctions.util;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.AuctionLotsActivity;
import com.fentazo.auctions.ui.CatalogBaseActivity;
import com.fentazo.auctions.ui.ItemReviewBaseActivity;
import com.fentazo.auctions.ui.ItemReviewSinglePaneActivity;
import com.fentazo.auctions.ui.UserAuctionBidsActivity;

import java.util.List;

public class UserBidsPhonePresenter extends UserBidsBasePresenter {

    public UserBidsPhonePresenter(UserAuctionBidsActivity activity, AuctionSummaryEntry auction, ActivityResultLauncher itemReviewSinglePaneActivityIntentLauncher) {
        super(activity, auction, itemReviewSinglePaneActivityIntentLauncher);
    }

    /**
     * Ignores the stored mAuction and uses the auction passed in.
     */
    @Override
    public void onAuctionDetailsClick(AuctionSummaryEntry auction) {

        final Intent auctionLotsIntent = new Intent(mActivity, AuctionLotsActivity.class);
        auctionLotsIntent.putExtra(CatalogBaseActivity.ARG_AUCTION, auction);
        mActivity.startActivity(auctionLotsIntent);
    }

    /**
     * Sends only the clicked lot, with no position and no surrounding list.
     */
    @Override
    public void onBidListItemClick(int position, AuctionLotSummaryEntry lot) {

        final Intent lotReviewIntent = new Intent(mActivity, ItemReviewSinglePaneActivity.class);
        lotReviewIntent.putExtra(ItemReviewBaseActivity.ARG_ITEM_TYPE, ItemReviewBaseActivity.ARG_ITEM_TYPE_LOT);
        lotReviewIntent.putExtra(LotItemReviewFragment.EXTRA_LOT_ITEM, lot);
        itemReviewSinglePaneActivityIntentLauncher.launch(lotReviewIntent);
    }

    /**
     * Adds the clicked position, and stores the whole list in the static
     * AuctionLotSummaryEntryListDataHolder instead of the intent; the holder is filled before the
     * launch call.
     */
    @Override
    public void onBidListItemClick(int pos, AuctionLotSummaryEntry lot, List<AuctionLotSummaryEntry> lotSummaryEntries) {
        final Intent lotReviewIntent = new Intent(mActivity, ItemReviewSinglePaneActivity.class);
        lotReviewIntent.putExtra(ItemReviewBaseActivity.ARG_ITEM_TYPE, ItemReviewBaseActivity.ARG_ITEM_TYPE_LOT);
        lotReviewIntent.putExtra(LotItemReviewFragment.EXTRA_LOT_ITEM, lot);
        lotReviewIntent.putExtra(LotItemReviewFragment.EXTRA_LOT_ITEM_POSITION, pos);
        AuctionLotSummaryEntryListDataHolder.setData(lotSummaryEntries);
        itemReviewSinglePaneActivityIntentLauncher.launch(lotReviewIntent);
    }
}
