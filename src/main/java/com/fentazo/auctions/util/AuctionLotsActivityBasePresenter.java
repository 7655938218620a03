/*
 * Base presenter for the auction lots screen: it holds the auction, the activity and a two-page
 * pager adapter whose first page shows auction details and second page a lot query list. The
 * constructor runs init, which finds the time-left view in the activity and fills it from the
 * auction's timing, so a presenter built before the layout is set finds no view and shows no
 * timer. Subclasses supply menu and sorting updates and may override the many empty hooks. The lot
 * summary count feeds the lots tab title, and onLotSummaryUpdate writes new totals into it before
 * repopulating the tab strip.
 */
package com.fentazo.auctions.util;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.fentazo.auctions.ClassicAuctionInfoFragment;
import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.LotsSummaryEntry;
import com.fentazo.auctions.svc.node.QueryInfo;
import com.fentazo.auctions.ui.AuctionLotsActivity;
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayout;
import com.fentazo.auctions.ui.widget.TimeLeftView;

public abstract class AuctionLotsActivityBasePresenter {

    protected ViewPager2 viewPager;
    protected FixedSlidingTabLayout mSlidingTabs;
    protected ClassicAuctionPagerAdapter adapter;

    protected ClassicAuctionInfoFragment auctionDetailsFragment;
    protected LotQueryFragment lotQueryFragment;

    protected AuctionSummaryEntry auction;
    protected AuctionLotsActivity mActivity;

    protected TimeLeftView timeLeftView;

    /**
     * Page indexes shared by the adapter's array, its title switch and the position getters; they
     * must stay below getItemCount.
     */
    protected static final int PAGE_AUCTION_DETAILS = 0;
    protected static final int PAGE_AUCTION_LOTS = 1;

    /**
     * Source of the count in the lots tab title; when it or its lot_count is null the title has no
     * count suffix.
     */
    protected LotsSummaryEntry lotsSummaryEntry;

    public interface PagerFragmentInstantiateCallback {
        public void onLotQueryFragmentInstantiated(LotQueryFragment lotQueryFragment);
    }

    /**
     * Both fragments are built up front, or after a restore taken from the fragment manager.
     * createFragment hands out those same instances, so the getters below return the fragments the
     * pager shows.
     */
    public class ClassicAuctionPagerAdapter extends FragmentStateAdapter {

        private AuctionSummaryEntry auctionSummary;

        /**
         * One fragment per page, indexed by the page constants; createFragment hands out these
         * entries.
         */
        private Fragment[] fragments;

        /**
         * Told about the lots-page fragment during construction, whether it was restored or newly
         * built.
         */
        private PagerFragmentInstantiateCallback pagerFragmentInstantiateCallback;

        public ClassicAuctionPagerAdapter(FragmentManager fm, AuctionSummaryEntry auctionSummary,
                                          PagerFragmentInstantiateCallback pagerFragmentInstantiateCallback,
                                          Lifecycle lifecycle) {

            super(fm, lifecycle);
            this.auctionSummary = auctionSummary;
            // Sized from getItemCount, so the array has exactly two slots.
            fragments = new Fragment[getItemCount()];
            // Must be stored before createFragments runs, because that method calls it for the
            // lots page.
            this.pagerFragmentInstantiateCallback = pagerFragmentInstantiateCallback;
            createFragments(fm);
        }

        private void createFragments(FragmentManager fm) {
            for (int i = 0; i < getItemCount(); i++) {
                // After a restore the pager shows the fragments that the manager brought back (tagged
                // "f" + item id) and asks createFragment for none.
                final Fragment restored = fm.findFragmentByTag("f" + getItemId(i));
                // A restored fragment takes precedence over a new one, so the array and the pager
                // refer to the same instance.
                if (i == PAGE_AUCTION_DETAILS) {
                    fragments[i] = restored != null ? restored : ClassicAuctionInfoFragment.createInstance(auctionSummary);
                } else if (i == PAGE_AUCTION_LOTS) {
                    final String queryUrl = LotUtil.prepareUrlForUpcomingLots(auctionSummary);
                    fragments[i] = restored != null ? restored : LotQueryFragment.createInstance(queryUrl, 0);
                    // Assumes any fragment restored under this tag is a LotQueryFragment; another
                    // type would make this cast throw ClassCastException.
                    pagerFragmentInstantiateCallback.onLotQueryFragmentInstantiated((LotQueryFragment) fragments[i]);
                }
            }
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the prebuilt instance rather than making one, so a position yields the same
            // fragment object each time it is asked.
            return fragments[position];
        }

        public String getPageTitle(int position) {
            switch (position) {
                case PAGE_AUCTION_DETAILS:
                    return mActivity.getString(R.string.auction_lots_header_details);
                case PAGE_AUCTION_LOTS:
                    // Only the lots header goes through the branding transform; the count suffix
                    // is appended afterwards, so a lot_count of "42" gives the transformed header
                    // followed by " (42)".
                    String title = BrandingController.transformToHybridText(mActivity.getString(R.string.auction_lots_header_lots));
                    if (lotsSummaryEntry != null && lotsSummaryEntry.getData() != null && lotsSummaryEntry.getData().lot_count != null) {
                        title += " (" + lotsSummaryEntry.getData().lot_count + ")";
                    }
                    return title;
                default:
                    return "";
            }
        }

        public LotQueryFragment getLotQueryFragment() {
            // Relies on createFragments having placed a LotQueryFragment at PAGE_AUCTION_LOTS.
            return ((LotQueryFragment) fragments[getLotQueryFragmentPosition()]);
        }

        public int getLotQueryFragmentPosition() {
            return PAGE_AUCTION_LOTS;
        }

        public ClassicAuctionInfoFragment getAuctionInfoFragment() {
            return ((ClassicAuctionInfoFragment) fragments[getAuctionInfoFragmentPosition()]);
        }

        public int getAuctionInfoFragmentPosition() {
            return PAGE_AUCTION_DETAILS;
        }
    }

    public AuctionLotsActivityBasePresenter(AuctionLotsActivity activity, AuctionSummaryEntry auction) {
        this.mActivity = activity;
        this.auction = auction;

        // Runs inside the base constructor, before any subclass constructor body, so a subclass
        // override of init sees its own fields unset, and viewPager and adapter are still null
        // here.
        init(false);
    }

    public void hideTimeLeftView() {
        if (timeLeftView != null) {
            timeLeftView.setVisibility(View.GONE);
        }
    }

    public void showTimeLeftView() {
        if (timeLeftView != null) {
            timeLeftView.setVisibility(View.VISIBLE);
        }
    }

    public void updateTimeLeftView(long timeLeftMillis) {
        if (timeLeftView != null) {
            // Reads the auction's ongoing flag, so auction must be non-null whenever the view
            // exists.
            timeLeftView.setTime(timeLeftMillis, this.auction.isOngoing());
        }
    }

    public void showTimeStartView() {
        // Shows the same view as showTimeLeftView, since start and remaining times share one
        // TimeLeftView.
        if (timeLeftView != null) {
            timeLeftView.setVisibility(View.VISIBLE);
        }
    }

    public void updateTimeStartView(long timeStartMillis) {
        if (timeLeftView != null) {
            timeLeftView.setStartTime(timeStartMillis);
        }
    }

    public ClassicAuctionPagerAdapter getAdapter() {
        return adapter;
    }

    public abstract void updateMenuItems(SearchFilterParameters searchFilterParameters);

    public abstract void updateSortingResult(SearchFilterParameters newSearchParameters);


    public void reattachDetailsFragment() {
        // Fetches the details fragment from the adapter the first time it is missing, then
        // refreshes it on every call.
        if (auctionDetailsFragment == null && adapter!=null) {
            this.auctionDetailsFragment = adapter.getAuctionInfoFragment();
        }
        if (auctionDetailsFragment != null) {
            auctionDetailsFragment.refresh();
        }
    }

    public void refreshAll() {}

    public void refreshClassicAuctionDetailsFragment() {
        if (auctionDetailsFragment != null) {
            auctionDetailsFragment.refresh();
        }
    }

    public void removeItemIfNeeded(int itemId) {
        if (lotQueryFragment != null) {
            lotQueryFragment.removeItemIfNeeded(itemId);
        }
    }

    public void updateItem(int itemId, AuctionLotSummaryEntry auctionLotSummaryEntry) {
        if (lotQueryFragment != null) {
            lotQueryFragment.updateItem(itemId, auctionLotSummaryEntry);
        }
    }

    public void hideShareActionBarIfNeeded() {
        View containerSharingView = mActivity.findViewById(R.id.containerSharing);
        View lblShareView = mActivity.findViewById(R.id.lblShare);
        // The two share views are hidden together, and only when sharing is disabled and both
        // views exist.
        if (!DefaultBuildRules.getInstance().isAuctionShareEnabled()) {
            if (containerSharingView != null && lblShareView != null) {
                containerSharingView.setVisibility(View.GONE);
                lblShareView.setVisibility(View.GONE);
            }
        }
    }

    public void onLotSummaryUpdate(QueryInfo resultsQueryInfo) {
        if (resultsQueryInfo != null) {
            if (lotsSummaryEntry != null) {
                // The current page picks which count receives the total: page 0 sets lot_count,
                // page 1 bid_count and page 2 watched_count. For example, 17 results while on page
                // 0 make lot_count "17". viewPager and the entry's data must be non-null here.
                if (viewPager.getCurrentItem()== 0) {
                    lotsSummaryEntry.getData().lot_count = String.valueOf(resultsQueryInfo.total_num_results);
                } else if (viewPager.getCurrentItem()== 1) {
                    lotsSummaryEntry.getData().bid_count = String.valueOf(resultsQueryInfo.total_num_results);
                } else if (viewPager.getCurrentItem() == 2) {
                    lotsSummaryEntry.getData().watched_count = String.valueOf(resultsQueryInfo.total_num_results);
                }
            }

            // Runs whenever results were given, even if there was no summary entry to update.
            if (mSlidingTabs != null) {
                mSlidingTabs.populateTabStrip();
            }
        }
    }

    public void setAuction(AuctionSummaryEntry auction) {
        this.auction = auction;
    }

    public void initHeaderFragmentManager() {}

    public void initTimeLeftStatusBar(long timeLeftMillis) {
        timeLeftView = (TimeLeftView)mActivity.findViewById(R.id.timeLeftView);
        if (timeLeftView != null) {
            // With zero or negative time the view is found but neither updated nor made visible.
            if (timeLeftMillis > 0) {
                timeLeftView.setTime(timeLeftMillis, this.auction.isOngoing());
                timeLeftView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void initTimeStartStatusBar(long timeStartMillis) {
        // Looks up the same view id as initTimeLeftStatusBar, so when init calls both, the start
        // time is set last on that view, which is then shown whatever the value.
        timeLeftView = (TimeLeftView)mActivity.findViewById(R.id.timeLeftView);
        if (timeLeftView == null) {
            return;
        }

        timeLeftView.setStartTime(timeStartMillis);
        timeLeftView.setVisibility(View.VISIBLE);
    }

    public void init(boolean isRefresh) {
        if (this.auction != null) {
            // Timed auctions get their time left and, when the build rule allows, a start time;
            // timed-then-live auctions use their own time-left value; other auctions get no timer
            // setup.
            if (this.auction.isTimedAuction()) {
                initTimeLeftStatusBar(this.auction.getTimeLeftInMillis());
                if (DefaultBuildRules.getInstance().showStartAuctionTimedView()) {
                    initTimeStartStatusBar(this.auction.getTimeStartInMillis());
                }
            } else if(this.auction.isTimedThenLiveAuction()){
                initTimeLeftStatusBar(this.auction.getTimeLeftInMillisForTimeThenLiveAuction());
            }
        }
    }

    public boolean onItemSelected(AuctionLotSummaryEntry auctionLotSummaryEntry) {
        return false;
    }

    public boolean isDetailsPaneVisible() {
        return false;
    }

    public void hideDetailsPane() {}

    public void showDetailsPane() {}

    public void createCatalogOptionsMenu(Menu menu) {
        // Each item is hidden only when its build rule is off; a menu lacking the item is left as
        // it is.
        if (!DefaultBuildRules.getInstance().isJumpToLotEnabled()) {
            MenuItem menuItem = menu.findItem(R.id.menu_jump_to_lot);
            if (menuItem != null) {
                menuItem.setVisible(false);
            }
        }

        if (!DefaultBuildRules.getInstance().isLotFilteringEnabled()) {
            MenuItem menuItem = menu.findItem(R.id.menu_filters);
            if (menuItem != null) {
                menuItem.setVisible(false);
            }
        }
    }

    public void onSearchClick() {}

    public boolean isDetailsFragmentVisible() {
        return false;
    }

    public void onSearchViewQueryTextChange(boolean useSearchView, String queryText) {}

    public void onSearchViewClose() {}

    public ViewPager2 getViewPager() {
        return viewPager;
    }
}
