/*
 * Shows the user's watched lots in a ViewPager2 that holds either an upcoming and a past page or,
 * when the column-count resource is not 2, one combined page. Each page is a LotQueryFragment
 * built by WatchedLotsPagerAdapter from a watched-only query. Page callbacks record the visible
 * fragment with selectFragmentAt, and getLotQueryFragment hands that fragment to lot selection,
 * review results and bid events. The inherited mLastItemSelected and mLastItemSelectedPos tie
 * those handlers together. The flags socketErrorShown and pastLotsShown decide when the socket
 * error banner reappears. The activity registers on the timed-auction EventBus in onStart and
 * unregisters in onDestroy.
 */
package com.fentazo.auctions.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.databinding.ActivityWatchLotListBinding;
import com.fentazo.auctions.event.BidSubmitErrorEvent;
import com.fentazo.auctions.event.BidSubmitResponseEvent;
import com.fentazo.auctions.event.WatchItemSuccessEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.BooleanQueryValue;
import com.fentazo.auctions.svc.OrderByField;
import com.fentazo.auctions.svc.OrderValue;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.api.timed.TimedAuctionEvent;
import com.fentazo.auctions.svc.err.ClientErrorWrapper;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.svc.node.TimedAuctionBidEntry;
import com.fentazo.auctions.ui.widget.EmptyResultsInfo;
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayout;
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayoutHelper;
import com.fentazo.auctions.ui.widget.SlidingTabLayout;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.MenuDrawerActivity;
import com.fentazo.auctions.util.Utils;

import de.greenrobot.event.EventBus;

/**
 * The socket event handlers at the end of the class receive events from the bus registered in
 * onStart.
 */
public class WatchedLotsActivity extends CatalogTwoPaneActivity {

    /**
     * Page indexes used when the pager has two pages. Upcoming is first and past is second.
     */
    private static final int POSITION_UPCOMING = 0;
    private static final int POSITION_PAST = 1;

    /**
     * These views may be null when the layout lacks them, so the callbacks that touch
     * socketErrorView check for null first.
     */
    public View socketErrorView;
    public TextView refreshView;
    public WatchedLotsPagerAdapter pagerAdapter;
    public FixedSlidingTabLayout slidingTabs;
    public ViewPager2 viewPager;
    /**
     * Set when a connection error showed the banner on page 0. Together with pastLotsShown it lets
     * onPageSelected show the banner again after the user returns from the past page.
     */
    public boolean socketErrorShown;
    /**
     * Set once the user has visited page 1. The refresh click resets it together with
     * socketErrorShown.
     */
    public boolean pastLotsShown;

    /**
     * Holds the last page the pager settled on, so it only changes when scrolling goes idle. The
     * search handler uses it to choose the search scope.
     */
    public int currentPage = 0;

    public class WatchedLotsPagerAdapter extends FragmentStateAdapter {
        public final int pageCount;
        public Fragment currentFragment;
        public Fragment[] fragments;

        public WatchedLotsPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);

            pageCount = 2;

            // The array is sized by the resource-driven item count. A slot stays null until
            // createFragment runs for that position, so selectFragmentAt can store null for a page
            // that was never created.
            fragments = new Fragment[getItemCount()];
        }

        @Override
        public Fragment createFragment(int position) {
            // The background is passed to EmptyResultsInfo only when the build does not show the
            // empty view without registration.
            int backgroundResId = getEmptyViewBackgroundRes();

            final EmptyResultsInfo emptyResultsInfo;
            if (DefaultBuildRules.getInstance().shouldShowEmptyViewWithoutRegistration()) {
                emptyResultsInfo
                        = new EmptyResultsInfo(R.string.empty_zero_watched_lots, R.string.empty_zero_watched_lots_more);
            } else {
                emptyResultsInfo
                        = new EmptyResultsInfo(R.string.empty_zero_watched_lots, R.string.empty_zero_watched_lots_more, backgroundResId);
            }

            AuctionsApiUrlParamBuilder paramBuilder = null;
            Fragment fragment = null;
            int pageSize = 100;

            boolean showUpcoming = false;
            // With two pages, position 0 queries upcoming lots ascending with a page size of 100,
            // and position 1 queries past lots descending with 200. Any other count gives one page
            // of all watched lots, descending, with the default of 100.
            if (getItemCount() == 2) {
                showUpcoming = (position == POSITION_UPCOMING);
                String url = showUpcoming ? AuctionsApiURLs.INSTANCE.getUpcomingLotsURL() : AuctionsApiURLs.INSTANCE.getPastLotsURL();
                OrderValue orderBy = showUpcoming ? OrderValue.ASC : OrderValue.DESC;

                paramBuilder = buildLotsQueryBuilder(url, orderBy);

                pageSize = showUpcoming ? 100 : 200;
            } else {
                String url = AuctionsApiURLs.INSTANCE.getLotsURL();
                OrderValue orderBy = OrderValue.DESC;

                paramBuilder = buildLotsQueryBuilder(url, orderBy);
            }

            // Both branches above assign paramBuilder, so build() always has a builder here.
            LotQueryFragment lotQueryFragment = LotQueryFragment.createInstance(paramBuilder.build(), pageSize, false);
            lotQueryFragment.setEmptyResultsInfo(emptyResultsInfo);
            fragment = lotQueryFragment;
            // The fragment is kept by position so that the page callbacks can later pick it as the
            // current fragment.
            fragments[position] = fragment;


            return fragment;
        }

        @Override
        public int getItemCount() {
            // The page count comes from an integer resource. The watch-success handler reads the
            // same resource to detect the single-page layout.
            return getResources().getInteger(R.integer.watched_lot_list_number_of_columns);
        }

        /**
         * Returns an empty title for any position other than the two named pages.
         */
        public String getPageTitle(int position) {
            switch (position) {
                case POSITION_PAST:
                    return getString(R.string.watched_lots_past);
                case POSITION_UPCOMING:
                    return getString(R.string.watched_lots_upcoming);
            }
            return "";
        }

        /**
         * Limits results to watched lots and sorts by auction date in the given direction. Lots on
         * the same date are ordered by lot number, ascending.
         */
        public final AuctionsApiUrlParamBuilder buildLotsQueryBuilder(String urlPath, OrderValue orderValue) {
            final AuctionsApiUrlParamBuilder queryBuilder = new AuctionsApiUrlParamBuilder(urlPath);
            //this is for the watched lots view
            return queryBuilder.setWatched(BooleanQueryValue.ALWAYS_TRUE)
                    .orderBy(OrderByField.AUCTION_DATE, orderValue)
                    .orderBy(OrderByField.LOT_NUMBER, OrderValue.ASC);
        }

        /**
         * Stays null until the first selectFragmentAt call, so callers must handle null.
         */
        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        public void selectFragmentAt(int position) {
            currentFragment = fragments[position];
        }
    }

    /**
     * Returns null when the pager is not set up or no page has been selected yet. The cast assumes
     * every page is a LotQueryFragment, which createFragment guarantees.
     */
    @Override
    public LotQueryFragment getLotQueryFragment() {
        if (pagerAdapter == null) {
            return null;
        }

        return (LotQueryFragment) pagerAdapter.getCurrentFragment();
    }


    /**
     * Does nothing here, because the lot fragments are created by WatchedLotsPagerAdapter.
     */
    @Override
    public void addLotQueryFragment() {
        return;
    }

    @Override
    public MenuDrawerActivity.MenuDrawerOption getSelectedMenuDrawerOption() {
        return MenuDrawerActivity.MenuDrawerOption.WATCHED_LOTS;
    }

    @Override
    public void trackPastAuctionView() {
        AnalyticsUtils.getInstance().trackView("WatchedLotsScreen");
    }

    /**
     * Requires setupViewPager to have run, since pagerAdapter is dereferenced directly.
     */
    public final String getTabTitle(int position) {
        return pagerAdapter.getPageTitle(position);
    }

    public void setupViewPager() {
        // Every call builds a fresh adapter, so fragments from an earlier adapter are not reused.
        pagerAdapter = new WatchedLotsPagerAdapter(getSupportFragmentManager(), getLifecycle());

        if (viewPager == null) {
            viewPager = (ViewPager2) findViewById(R.id.viewPager);
        }

        // Detaching first makes the pager drop its old adapter before the new one is bound.
        viewPager.setAdapter(null);
        viewPager.setAdapter(pagerAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Invalidating the menu makes onPrepareOptionsMenu run again for the new page.
                supportInvalidateOptionsMenu();

                // Opening the past page hides the banner and records the visit. Coming back to
                // page 0 shows the banner again only if a connection error set socketErrorShown.
                // For example, an error on page 0, a swipe to 1 and a swipe back leaves the banner
                // visible.
                if (socketErrorView != null) {
                    if (position == 1) {
                        if (!pastLotsShown){
                            pastLotsShown = true;
                        }
                        socketErrorView.setVisibility(View.GONE);
                    }
                    if (socketErrorShown && pastLotsShown) {
                        if (position == 0) {
                            socketErrorView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                pagerAdapter.selectFragmentAt(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Acts only once a swipe has settled on a different page. Swiping from 0 to 1
                // reaches idle with currentPage 0 and current item 1, so the details pane is
                // hidden and page 1 becomes the current fragment.
                if(state == ViewPager2.SCROLL_STATE_IDLE
                        && currentPage != viewPager.getCurrentItem()) {
                    hideDetailsPane();
                    currentPage = viewPager.getCurrentItem();

                    pagerAdapter.selectFragmentAt(currentPage);
                }

            }
        });

        setActionBarDrawerIndicatorEnabled(true);

        slidingTabs = (FixedSlidingTabLayout) findViewById(R.id.slidingTabs);
        if (slidingTabs != null) {
            // Custom builds get the colorizer set up below. Other builds use the toolbar tab
            // colors through the helper.
            if (DefaultBuildRules.getInstance().isUsingCustomViewPagerBackground()) {
                setupSlidingTabColors();
            } else {
                final int titleColor = ContextCompat.getColor(this, R.color.toolbar_sliding_tab_text_color);
                final int indicatorColor = ContextCompat.getColor(this, R.color.toolbar_sliding_tab_selection_color);
                FixedSlidingTabLayoutHelper.setSlidingLayoutColors(slidingTabs, titleColor, indicatorColor);
            }

            // Tab titles are resolved through the activity and from there through the adapter's
            // getPageTitle.
            slidingTabs.setViewPager(viewPager, new SlidingTabLayout.TabTitleTextChangeCallback() {

                @Override
                public String getTabTitle(int position) {
                    return WatchedLotsActivity.this.getTabTitle(position);
                }
            });

        }

    }

    /**
     * Callers must pass a non-null slidingTabs; setupViewPager calls this only inside its null
     * check.
     */
    public void setupSlidingTabColors() {
        final int indicatorColor = ContextCompat.getColor(this, R.color.footer_background_color);
        // The indicator thickness is read as a plain integer resource and passed on unchanged.
        int indicatorHeight = getResources().getInteger(R.integer.viewpager_selected_tab_indicator_view_height);
        slidingTabs.setIndicatorThickness(indicatorHeight);
        slidingTabs.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_background_grey));

        slidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                return indicatorColor;
            }

            @Override
            public int getDividerColor(int position) {
                return Color.TRANSPARENT;
            }
        });

        //update tab text color in onPageSelected callback
        slidingTabs.setOnPageChangeListener(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Every selection resets the tab text to the theme color.
            @Override
            public void onPageSelected(int position) {
                slidingTabs.setTextColor(ContextCompat.getColor(WatchedLotsActivity.this, R.color.theme_color));
            }


        });
    }

    /**
     * Handles a lot coming back from review. When swiping is enabled, the position is recomputed
     * from the fragment's swipe list. A lot that is no longer watched is removed from the list;
     * otherwise its bid data is refreshed. A null lot skips straight to the empty-list check.
     */
    public void onLotSelected(AuctionLotSummaryEntry selectedItem) {
        mLastItemSelected = selectedItem;
        final LotQueryFragment fragment = getLotQueryFragment();
        if (mLastItemSelected != null) {
            if (DefaultBuildRules.getInstance().isFeatureLotDetailsSwipeable() && fragment != null) {
                mLastItemSelectedPos = fragment.getLastSwipeLotsPosition(mLastItemSelected);
            }

                if (fragment != null && !mLastItemSelected.is_watched()) {
                    if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
                        // This brand removes through removeItemIfNeeded, passing only the
                        // position; other brands pass both the position and the lot to removeItem.
                        getLotQueryFragment().removeItemIfNeeded(mLastItemSelectedPos);
                    } else {
                        fragment.removeItem(mLastItemSelectedPos, mLastItemSelected);
                    }
                } else {
                    updateSelectedLot();
                }

        }

        // An empty list after a removal triggers a reload, so the fragment can show fresh results
        // or its empty view.
        if (fragment != null && fragment.getLots().isEmpty()) {
            fragment.refresh();
        }
    }

    /**
     * Runs only when a valid position, a selected lot and a logged-in customer are all present.
     * The registration is looked up by the row id of mAuction, falling back to the lot's own
     * auction.
     */
    private void updateSelectedLot() {
        if (mLastItemSelectedPos > -1 && mLastItemSelected != null) {
            UserController userController = BaseApplication.getAppInstance().getUserController();
            if (userController.getCustomer() != null) {
                final RegistrationEntry registrationEntry
                        = userController.findRegistration((mAuction == null
                        ? mLastItemSelected.getAuction()
                        : mAuction).getRowId());
                if (registrationEntry != null) {
                    // The loop does not break, so if several bids match the lot id, the last one
                    // wins.
                    for (BidEntry e : registrationEntry.bids) {
                        if (e.getLotId().equals(mLastItemSelected.getRowId())) {
                            mLastItemSelected._bidEntry = e;
                        }
                    }
                }
                if (getLotQueryFragment() != null) {
                    getLotQueryFragment().updateItem(mLastItemSelectedPos, mLastItemSelected);
                }
            }
        }
    }

    /**
     * After item review, if the details changed for a registered user in swipe mode, the saved
     * position is cleared to -1 and the whole list reloads. Otherwise the returned lot goes
     * through onLotSelected.
     */
    @Override
    public void handleActivityIntentResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityIntentResult(requestCode, resultCode, data);
        if (requestCode == ARG_ITEMREVIEW_REQUEST && resultCode == RESULT_OK) {
            if(DefaultBuildRules.getInstance().isFeatureLotDetailsSwipeable() && AuthController.getInstance().isRegistered() &&  data.getBooleanExtra(LotItemReviewFragment.EXTRA_IS_LOT_DETAILS_UPDATED, false)) {
                LotQueryFragment lotsFragment = getLotQueryFragment();
                if(lotsFragment != null) {
                    mLastItemSelectedPos = -1;
                    lotsFragment.refresh();
                }
            } else {
                AuctionLotSummaryEntry selectedItem = data.getParcelableExtra(LotItemReviewFragment.EXTRA_AUCTION_LOT_SUMMARY_ENTRY);
                onLotSelected(selectedItem);
            }
        }
    }

    /**
     * Uses a branding subclass when it can be loaded by name. A ClassNotFoundException leaves the
     * result as this class.
     */
    public static Class getActivityClass() {
        Class result = WatchedLotsActivity.class;
        String className = null;
        //check for branding impl
        try {
            className = "com.fentazo.auctions.ui.branding.WatchedLotsActivityBrandImpl";
            result = Class.forName(className);
        } catch (ClassNotFoundException e) {
        }
        return result;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_watch_lot_list;
    }

    @Override
    public void onDetailsPaneShown() {
        super.onDetailsPaneShown();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // With internet access, the banner flags are reset, the current list reloads, its network
        // error dialog is hidden and the socket service is started if needed. Without access, only
        // an alert is shown.
        if (view.getId() == R.id.tvRefresh) {
            if (Utils.hasInternetAccess(this)) {
                pastLotsShown=false;
                socketErrorShown=false;
                LotQueryFragment fragment = getLotQueryFragment();
                if (fragment != null) {
                    fragment.refresh();
                    fragment.hideNetworkErrorDialog();
                }
                BaseApplication.getAppInstance().startTimedSocketServiceIfNeeded();
            } else {
                CroutonWrapper.showAlert(WatchedLotsActivity.this, getString(R.string.error_title_serverIOException));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title string passes through the branding text transform before it is set.
        setTitle(BrandingController.transformToHybridText(getString(R.string.activity_title_watched_lots)));
        socketErrorView = findViewById(R.id.includeSocketError);
        refreshView = findViewById(R.id.tvRefresh);

        if (refreshView != null) {
            refreshView.setOnClickListener(this);
        }

        // The pager is built after the banner and refresh views are looked up.
        setupViewPager();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        final MenuItem rateusItem = menu.findItem(R.id.menu_rateus);
        // Rate-us and search visibility come from build rules. The hide-all rule below runs later
        // and overrides both.
        rateusItem.setVisible(DefaultBuildRules.getInstance().isRateUsOnWatchedLotsViewEnabled());

        final MenuItem searchItem = menu.findItem(R.id.menu_search);
        searchItem.setVisible(DefaultBuildRules.getInstance().isSearchOnWatchedLotsViewEnabled());

        // Relies on mSearchView being set by the superclass's onCreateOptionsMenu call above.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchItem.collapseActionView();
                final Intent catalogIntent = new Intent(WatchedLotsActivity.this, CatalogResultsActivity.class);

                catalogIntent.putExtra(CatalogResultsActivity.SEARCH_QUERY_KEY, query);
                // search scope follows the selected tab
                if (currentPage == POSITION_UPCOMING) {
                    catalogIntent.putExtra(CatalogResultsActivity.SEARCH_IN_KEY, 3);
                } else {
                    catalogIntent.putExtra(CatalogResultsActivity.SEARCH_IN_KEY, 2);
                }
                startActivity(catalogIntent);
                // Returning false lets the SearchView also run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        if(DefaultBuildRules.getInstance().hideMenuItemsOnWatchedLotsScreen()) {
            menu.findItem(R.id.menu_refresh).setVisible(false);
            rateusItem.setVisible(false);
            searchItem.setVisible(false);
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart.
        BaseApplication.get(this).getTimedAuctionSocketEventBus().unregister(this);
    }

    @Override
    public void onEventMainThread(WatchItemSuccessEvent event) {
        LogUtil.LOGD(TAG, "(%s) WatchItemSuccessResponse", event.getItemId());

        // Removal applies only to the single-page layout. When a lot is unwatched there, the last
        // selected lot is removed at its saved position.
        if (getResources().getInteger(R.integer.watched_lot_list_number_of_columns) == 1) {
            if (getLotQueryFragment() != null && !event.isWatching()) {
                getLotQueryFragment().removeItem(mLastItemSelectedPos, mLastItemSelected);
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem item = menu.findItem(R.id.menu_refresh);
        boolean visible = DefaultBuildRules.getInstance().isRefreshOnWatchedLotsViewEnabled();
        item.setVisible(visible);
        // When the refresh item is hidden, this returns true without calling the superclass.
        // Otherwise the superclass decides.
        return !visible || super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the user controller to refresh user details when it is idle, each time the screen
        // resumes.
        getUserController().refreshUserDetailsIfIdle();
    }

    @Override
    public void onStart() {
        super.onStart();

        final EventBus bus = BaseApplication.get(this).getTimedAuctionSocketEventBus();
        // Checking first avoids registering twice when onStart runs again. EventBus rejects a
        // subscriber that is already registered.
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    @Override
    public boolean useDataBinding(ViewGroup contentView) {
        ActivityWatchLotListBinding binding
                = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_watch_lot_list, contentView, true);
        binding.setColorManager(BaseApplication.getAppInstance().getBrandingController().getColorManager());

        return true;
    }

    public WatchedLotsPagerAdapter getPagerAdapterInstance() {
        return pagerAdapter;
    }

    /**
     * Chooses a blank or an image drawable for the empty view, depending on the build rule.
     */
    public int getEmptyViewBackgroundRes() {
        if (DefaultBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
            return R.drawable.na_background_blank;
        }
        return R.drawable.na_background_image;
    }

    public View getSocketErrorContainer() {
        return socketErrorView;
    }

    /**
     * Marks the details as updated and copies the timed bid only when one is present. The bid
     * entry is always replaced, even with null. This expects a lot to have been selected
     * beforehand, since mLastItemSelected is written without a check.
     */
    @Override
    public void onEventMainThread(BidSubmitResponseEvent event) {
        setLotDetailsUpdated(true);
        TimedAuctionBidEntry entry = event.getTimedBidEntry();

        if (entry != null) {
            mLastItemSelected.timed_auction_bid = entry;
        }

        final BidEntry bidEntry = event.getBidEntry();
        mLastItemSelected._bidEntry = bidEntry;
        if(getLotQueryFragment() != null) {
            getLotQueryFragment().updateItem(mLastItemSelectedPos, mLastItemSelected);
        }
    }

    @Override
    public void onEventMainThread(BidSubmitErrorEvent event) {
        ClientErrorWrapper.showErrorCrouton(WatchedLotsActivity.this, event.getError());
    }

    public void onEventMainThread(TimedAuctionEvent.ConnectionError event) {
        // Shows the banner only on page 0 and only if it is not already visible. Setting
        // socketErrorShown lets the banner return after a visit to the past page.
        if (null!=socketErrorView && socketErrorView.getVisibility() != View.VISIBLE && viewPager.getCurrentItem() == 0) {
            socketErrorView.setVisibility(View.VISIBLE);
            socketErrorShown = true;
        }
    }
}
