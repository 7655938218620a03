/*
 * Gives the live-sales screen its default three-tab layout: current lot, bid history and watched
 * lots. setupTabs colours the tab strip and refills the titles. It then shows either the all-lots
 * pager or the regular pager, attaching the tab strip to whichever is visible. The fields it uses,
 * such as the pagers, adapters, slidingTabLayout and mIsAllLotsVisible, come from
 * LiveSalesBasePresenter. setMode and setMenuItemVisibility do nothing in this presenter.
 */
package com.fentazo.auctions.util;

import android.view.Menu;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.LiveSalesActivity;
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayoutHelper;
import com.fentazo.auctions.ui.widget.SlidingTabLayout;

import java.util.List;

public class LiveSalesPresenterDefaultImpl extends LiveSalesBasePresenter {

    public LiveSalesPresenterDefaultImpl(LiveSalesActivity liveSalesActivity,
                                         AuctionSummaryEntry auctionSummary) {
        super(liveSalesActivity, auctionSummary);
    }

    @Override
    public void setupTabs() {
        // Colours and titles are set before the strip is bound to a pager, so the binding below
        // reads the fresh titles.
        setupSlidingTabIndicator();
        fillTabTitles();
        if (slidingTabLayout != null) {
            // Selection comes from the current item of the pager about to be shown, keeping the
            // highlighted tab in step with the visible page.
            slidingTabLayout.setSelection((mIsAllLotsVisible ? mLotsViewPager : mViewPager).getCurrentItem());
        }
        if (mIsAllLotsVisible) {
            mViewPager.setVisibility(View.GONE);
            mLotsViewPager.setVisibility(View.VISIBLE);
            if (slidingTabLayout != null) {
                // The title lambda asks the adapter on each request, so later title changes show
                // without rebinding.
                slidingTabLayout.setViewPager(mLotsViewPager, i ->
                        mLotsAdapter.getPageTitle(i));
            }
        } else {
            mViewPager.setVisibility(View.VISIBLE);
            mLotsViewPager.setVisibility(View.GONE);
            if (slidingTabLayout != null) {
                slidingTabLayout.setViewPager(mViewPager, i ->
                        mAdapter.getPageTitle(i));
            }
        }
        updateLotCountOnTitle();
    }

    public void setupSlidingTabIndicator() {
        // The colour id is stored even without a tab strip, so base-class code reading
        // mTabIndicatorColorId still gets this colour.
        mTabIndicatorColorId = R.color.toolbar_bidding_room_sliding_tab_selection_color;
        if (slidingTabLayout != null) {
            int textColor = ContextCompat.getColor(liveSalesActivity,
                    R.color.toolbar_bidding_room_sliding_tab_text_color);
            int tabSelectionColor = ContextCompat.getColor(liveSalesActivity,
                    R.color.toolbar_bidding_room_sliding_tab_selection_color);
            FixedSlidingTabLayoutHelper.setSlidingLayoutColors(slidingTabLayout, textColor,
                    tabSelectionColor);
        }
    }

    public void fillTabTitles() {
        if (!mIsAllLotsVisible) {
            if (mAdapter != null) {
                List<CharSequence> titleList = mAdapter.getTitleList();
                // The adapter's own list is cleared and refilled in place, so repeated setupTabs
                // calls keep exactly three titles rather than appending more.
                titleList.clear();
                titleList.add(BrandingController.
                        transformToHybridText(liveSalesActivity.getString(R.string.activity_livesales_current_lot)));
                titleList.add(liveSalesActivity.getString(R.string.activity_livesales_bidhistory));
                titleList.add(BrandingController.
                        transformToHybridText(liveSalesActivity.getString(R.string.activity_livesales_watchedlots)));
            }
        }
    }

    /**
     * Mode changes have no effect on this layout.
     */
    @Override
    public void setMode(int mode) {
    }

    @Override
    public void setMenuItemVisibility(Menu menu) {
    }
}
