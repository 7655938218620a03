/*
 * Lists past auctions through ClassicAuctionQueryFragment and handles that fragment's callbacks. A
 * tapped auction opens one of three screens, chosen by DefaultBuildRules flags: a single-lot
 * detail, a two-pane catalog of its past lots loaded from a built URL, or AuctionLotsActivity in
 * past mode. The live-bidding, watch and details-pane callbacks do nothing here, and the screen
 * reports itself as single pane.
 */
package com.fentazo.auctions.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.ClassicAuctionQueryFragment;
import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.MenuDrawerActivity;

import java.util.Collection;

public class PastAuctionsActivity extends CatalogBaseActivity
        implements ClassicAuctionQueryFragment.ClassicAuctionQueryCallbacks {

    @Override
    public int getContentView() {
        return R.layout.activity_past_auctions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.activity_title_past_auctions);

        final FragmentManager fm = getSupportFragmentManager();

        // Adds the query fragment only when the container is empty, so after recreation the
        // restored fragment is kept rather than a second one being added.
        Fragment fragmentQuery = fm.findFragmentById(R.id.fragment);
        if (fragmentQuery == null) {
            fragmentQuery = ClassicAuctionQueryFragment.newInstance(2);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.fragment, fragmentQuery);
            transaction.commit();
        }
    }

    @Override
    public MenuDrawerActivity.MenuDrawerOption getSelectedMenuDrawerOption() {
        return MenuDrawerActivity.MenuDrawerOption.PAST_AUCTIONS;
    }

    @Override
    public boolean createCatalogOptionsMenu(final Menu menu) {
        return false;
    }

    @Override
    public void onAuctionClick(AuctionSummaryEntry auction) {
        Intent it;
        // Example: with the hybrid rule on and lot_count 1, the lot detail screen opens directly;
        // a lot_count of 2 goes to one of the lot list branches.
        if (DefaultBuildRules.getInstance().isRealEstateHybrid() && auction.lot_count == 1) {
            //if lot sale contain only one lot we open item detail screen.
            it = new Intent(this, ItemReviewSinglePaneActivity.class);
            it.putExtra(ItemReviewBaseActivity.ARG_ITEM_TYPE, ItemReviewBaseActivity.ARG_ITEM_TYPE_LOT);
            it.putExtra(LotItemReviewFragment.EXTRA_AUCTION_SUMMARY_ENTRY, auction);
        } else {
            if (DefaultBuildRules.getInstance().isUsingCatalogPaneActivityForPastActions()) {
                it = new Intent(this, CatalogTwoPaneActivity.class);
                String title = getString(R.string.activity_title_past_lots);
                // The past-lots title is passed through the branding text transform before it is
                // used as the screen title.
                String transformed = BrandingController.transformToHybridText(title);
                it.putExtra(CatalogTwoPaneActivity.EXTRA_TITLE, transformed);
                int lotsMode;
                // The mode is chosen in order: timed-choice bidding on a timed auction comes
                // first, then the header rule, and otherwise 11.
                if (DefaultBuildRules.getInstance().isTimedChoiceBidding() && auction.isTimedAuction()) {
                    lotsMode = 101;
                } else if (DefaultBuildRules.getInstance().showsHeaderForPastAuctionLots()) {
                    lotsMode = 200;
                } else {
                    lotsMode = 11;
                }
                it.putExtra(CatalogTwoPaneActivity.EXTRA_LOTS_MODE, lotsMode);
                it.putExtra(CatalogTwoPaneActivity.EXTRA_LOTS_TYPE,
                        CatalogTwoPaneActivity.LotsType.PAST.getCode());
                // Builds the past lots URL from the auction's lot_url, with the flag set to true
                // and the auction itself passed in.
                AuctionsApiUrlParamBuilder pastLotsUrlParamBuilder = new AuctionsApiUrlParamBuilder(
                        auction.lot_url, true, auction);
                String url = pastLotsUrlParamBuilder.build();
                it.putExtra(CatalogTwoPaneActivity.EXTRA_LOTS_URL, url);
            } else {
                it = new Intent(this, AuctionLotsActivity.class);
                it.putExtra("modePastAuctionKey", true);
            }
            // Both list branches carry the auction under ARG_AUCTION; the single-lot branch passes
            // it under its own extra instead.
            it.putExtra(ARG_AUCTION, auction);
        }

        startActivity(it);
    }

    @Override
    public void onOpenAuctionBids(AuctionSummaryEntry auction) {
        // The target activity class is looked up at run time through getActivityClass; the extras
        // carry the auction and mode 1.
        final Intent it = new Intent(this, UserAuctionBidsActivity.getActivityClass());
        it.putExtra("key_auction", auction);
        it.putExtra("mode", 1);
        startActivity(it);
    }

    /**
     * Joining live auctions and watching lots have no handling on this screen, so these callbacks
     * do nothing.
     */
    @Override
    public void onJoinLiveAuction(AuctionSummaryEntry auction) {
    }

    @Override
    public void onWatchLot(AuctionLotSummaryEntry lot, boolean watching) {
    }

    /**
     * The load and empty results need no reaction here.
     */
    @Override
    public void onAuctionsLoaded(Collection auctions) {

    }

    @Override
    public void onAuctionsEmpty() {

    }

    @Override
    public void onShowAboutUs() {
        showAboutUs();
    }

    @Override
    public void onShowPastSales() {
        AnalyticsUtils.getInstance().trackEvent("UI", "NavigationMenu", "PastSales", null);
        // Starts a new copy of this screen with no transition animation.
        Intent intent = new Intent(this, PastAuctionsActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean shouldOverlayMenuDrawer() {
        // If the menu drawer is not static, overlay it at the top of past sales screen.
        return !getResources().getBoolean(R.bool.home_menu_static_sidebar);
    }

    /**
     * Single pane, so the details-pane methods below report the pane as hidden and do nothing.
     */
    @Override
    public boolean isMultiPane() {
        return false;
    }

    @Override
    public boolean isDetailsPaneVisible() {
        return false;
    }

    @Override
    public void showDetailsPane() {

    }

    @Override
    public void hideDetailsPane() {

    }
}
