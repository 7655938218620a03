/*
 * Shows lot search results, either as one LotQueryFragment in the fragmentLotQuery container or,
 * when searchMode is 4, as a tabbed ViewPager2 whose pages come from WatchedLotsPagerAdapter.
 * initViewsAndAuction reads the auction, mode, query and saved-search state from the saved bundle
 * or the launching intent, then loadSearchResults builds the request URL and shows the matching
 * container. A new query from the toolbar SearchView or a new intent runs loadSearchResults again,
 * and applied filters rebuild the URL and hand it to the current fragment. applySavedSearchEntry
 * keeps savedSearchEntry matched to searchQuery, and onSaveInstanceState writes the same keys that
 * initViewsAndAuction reads back.
 */
package com.fentazo.auctions.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.adapter.WatchedLotsPagerAdapter;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.Manager;
import com.fentazo.auctions.event.BidSubmitResponseEvent;
import com.fentazo.auctions.event.SaveSearchErrorEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.BooleanQueryValue;
import com.fentazo.auctions.svc.OrderByField;
import com.fentazo.auctions.svc.OrderValue;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.err.ClientErrorWrapper;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.CategorySummaryEntry;
import com.fentazo.auctions.svc.node.SavedSearchEntry;
import com.fentazo.auctions.svc.node.TimedAuctionBidEntry;
import com.fentazo.auctions.ui.widget.EmptyResultsInfo;
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayout;
import com.fentazo.auctions.ui.widget.FixedSlidingTabLayoutHelper;
import com.fentazo.auctions.ui.widget.SlidingTabLayout;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.AuctionLotsActivityPhonePresenter;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.SearchFilterParameters;

import java.util.ArrayList;

public class CatalogResultsActivity extends AuctionLotsActivity implements LotQueryFragment.SavedSearchesListener,
        LotQueryFragment.EmptyViewListener {
    /**
     * Keys are prefixed with the class's simple name, and the same keys serve for intent extras,
     * the activity result and the saved instance state.
     */
    public static final String SEARCH_IN_KEY = CatalogResultsActivity.class.getSimpleName() + ".searchIn";
    public static final String SEARCH_QUERY_KEY =
            CatalogResultsActivity.class.getSimpleName() + ".searchQuery";
    public static final String SAVED_SEARCH_ENTRY_KEY =
            CatalogResultsActivity.class.getSimpleName() + ".savedSearchEntry";
    public static final String IS_SAVED_SEARCH_KEY =
            CatalogResultsActivity.class.getSimpleName() + ".isSavedSearch";

    /**
     * The saved search passed to fragments; applySavedSearchEntry replaces it whenever its term no
     * longer equals searchQuery.
     */
    public SavedSearchEntry savedSearchEntry;
    public ViewPager2 viewPager;
    public WatchedLotsPagerAdapter pagerAdapter;
    public LinearLayout viewPagerContainer;
    public FrameLayout lotQueryContainer;
    public FixedSlidingTabLayout slidingTabs;
    public String searchQuery;
    /**
     * Holds the latest text reported by onSearchViewQueryTextChange.
     */
    public String searchViewQuery;

    public AuctionSummaryEntry auction;

    /**
     * Starts at -1 but is always set in initViewsAndAuction, falling back to 0 when no mode was
     * supplied.
     */
    public int searchMode = -1;
    public boolean isSavedSearch = false;
    /**
     * Lets onNewIntent mark only the first new intent that arrives while a saved entry exists as a
     * saved search; every later one clears the flag.
     */
    public boolean hasSeenSavedSearch = false;

    /**
     * Gives every tab the same indicator colour and a transparent divider, and does nothing if the
     * tab layout was not found.
     */
    private void applyCustomTabStyle(){
        final int indicatorColor = ContextCompat.getColor(this, R.color.footer_background_color);
        final int dividerColor = Color.TRANSPARENT;
        final int indicatorHeight = getResources().getInteger(R.integer.viewpager_selected_tab_indicator_view_height);
        if(null != slidingTabs) {
            slidingTabs.setIndicatorThickness(indicatorHeight);
            slidingTabs.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_background_grey));
            slidingTabs.setCustomTabColorizer(
                    new SlidingTabLayout.TabColorizer() {
                        @Override
                        public int getDividerColor(int position) {
                            return dividerColor;
                        }
                        @Override
                        public int getIndicatorColor(int position) {
                            return indicatorColor;
                        }
                    });
        }
    }

    /**
     * Reuses the launching intent as the result data, so the caller gets the current saved entry
     * with the flag set to true once this activity finishes.
     */
    @Override
    public void onSearchSaved() {
        Intent data = getIntent();

        data.putExtra(SAVED_SEARCH_ENTRY_KEY, savedSearchEntry);
        data.putExtra(IS_SAVED_SEARCH_KEY, true);

        setResult(Activity.RESULT_OK, data);
    }

    @Override
    public void trackCurrentScreen() {
        AnalyticsUtils.getInstance().trackView("SearchResultsScreen");
    }

    @Override
    public void onViewSavedSearches() {
        Intent intent = new Intent(this, SavedSearchesActivity.class);
        startActivity(intent);
    }

    /**
     * Closing the screen returns the user to wherever the search was started.
     */
    @Override
    public void onEmptyViewClicked() {
        finish();
    }

    /**
     * The first call builds the pager and later calls only refresh it. When an adapter already
     * exists, only its base URLs are rebuilt from searchQuery and the saved entry is reapplied, so
     * the page callback is never registered twice. The precondition is that viewPagerContainer and
     * lotQueryContainer were set first, which loadSearchResults does before calling here.
     */
    public final void setupViewPager() {
        if (null != pagerAdapter) {
            pagerAdapter.updateBaseUrls(searchQuery);

            applySavedSearchEntry(pagerAdapter.getUpcomingFragment());
            return;
        }

        viewPager = (ViewPager2) findViewById(R.id.viewPagerSearch);
        viewPagerContainer.setVisibility(View.VISIBLE);
        lotQueryContainer.setVisibility(View.GONE);
        slidingTabs = (FixedSlidingTabLayout) findViewById(R.id.slidingTabs);
        pagerAdapter = new WatchedLotsPagerAdapter(this, getSupportFragmentManager(), searchQuery, false, getLifecycle());

        // Clearing the adapter first detaches any adapter the pager still holds before the new one
        // is attached.
        viewPager.setAdapter(null);
        viewPager.setAdapter(pagerAdapter);

        // Keeps the adapter's current fragment in step with the visible page, which
        // getLotQueryFragment depends on, and rebuilds the menu for that page.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(final int position) {
                //Changes when the tab is selected by the user
                supportInvalidateOptionsMenu();
                if (null != getPagerAdapter(CatalogResultsActivity.this)) {
                    getPagerAdapter(CatalogResultsActivity.this).setCurrentFragment(position);
                }
            }
        });

        // A build rule picks the fixed custom tab style. Otherwise the tabs get toolbar text and
        // selection colours, plus the branding toolbar colour when an application, branding
        // controller and colour manager are all available.
        if (DefaultBuildRules.getInstance().isUsingCustomViewPagerBackground()) {
            applyCustomTabStyle();
        } else if (null != slidingTabs) {
            ColorManager colorManager = null;
            final BaseApplication app = BaseApplication.getAppInstance();
            if(null != app){
                BrandingController brandingController = app.getBrandingController();
                if(null != brandingController){
                    colorManager = brandingController.getColorManager();
                }
            }
            int textColor = ContextCompat.getColor(this, R.color.toolbar_sliding_tab_text_color);
            int selectionColor = ContextCompat.getColor(this, R.color.toolbar_sliding_tab_selection_color);
            FixedSlidingTabLayoutHelper.setSlidingLayoutColors(slidingTabs, textColor, selectionColor);
            if(null != colorManager) {
                slidingTabs.setBackgroundColor(colorManager.getToolbarColor());
            }
        }

        // Tab titles come from pageTitleAt, which asks the adapter.
        if (null != slidingTabs) slidingTabs.setViewPager(viewPager, this::pageTitleAt);

        applySavedSearchEntry(pagerAdapter.getUpcomingFragment());
    }

    /**
     * Static accessors let the anonymous listeners below read and change this activity's fields
     * through the outer instance.
     */
    public static WatchedLotsPagerAdapter getPagerAdapter(final CatalogResultsActivity catalogResultsActivity) {
        return catalogResultsActivity.pagerAdapter;
    }
    public static String getSearchQuery(final CatalogResultsActivity catalogResultsActivity) {
        return catalogResultsActivity.searchQuery;
    }
    public static void setSearchQuery(final CatalogResultsActivity catalogResultsActivity, final String query) {
        catalogResultsActivity.searchQuery = query;
    }
    public static void applySearchQuery(final CatalogResultsActivity catalogResultsActivity, final String searchQuery) {
        catalogResultsActivity.loadSearchResults(searchQuery);
    }

    public WatchedLotsPagerAdapter getResultsAdapter(){
        return pagerAdapter;
    }
    public ViewPager2 getViewPager(){
        return viewPager;
    }
    /**
     * Only valid after setupViewPager has created the adapter; it is handed to the tab layout only
     * at that point.
     */
    public final String pageTitleAt(final int position) {
            return pagerAdapter.getPageTitle(position);
    }

    /**
     * Puts the current query back into the search view when the term is shown as the title.
     * Returning false lets SearchView go on with its default close behaviour.
     */
    public final boolean restoreQueryInView(final SearchView searchView) {
        final DefaultBuildRules rules = DefaultBuildRules.getInstance();
        if(rules.shouldShowSearchTermAsTitle()){
            if(!TextUtils.isEmpty(searchQuery)){
                searchView.setQuery(searchQuery, false);
            }
        }
        return false;
    }

    /**
     * Does nothing unless saved searches are enabled. For example, with an entry for "vase" and a
     * query of "lamp", a fresh entry for "lamp" with no first argument replaces it and the saved
     * flag is reset to false. A matching entry keeps its flag. Either way, the fragment gets the
     * entry and flag that result.
     */
    public final void applySavedSearchEntry(final @NonNull LotQueryFragment fragment) {
        if (DefaultBuildRules.getInstance().isSavedSearchesEnabled()) {
            if (savedSearchEntry == null || !savedSearchEntry.getSearchTerm().equals(searchQuery)) {
                savedSearchEntry = new SavedSearchEntry(null, searchQuery);
                isSavedSearch = false;
            }
            fragment.setSavedSearchEntry(savedSearchEntry, isSavedSearch);
        }
    }

    /**
     * Picks the base URL in priority order: the auction's own lot URL wins over searchMode. Modes
     * 1 and 2 use past lots, modes 0 and 3 use upcoming lots, and any other mode uses all lots.
     */
    public final void loadSearchResults(@Nullable final String searchQuery) {
        this.searchQuery = searchQuery;

        String baseUrl = null;
        if(auction != null && auction.lot_url != null) {
            baseUrl = auction.lot_url;
        }
        else if (searchMode == 1 || searchMode == 2) {
            baseUrl = AuctionsApiURLs.INSTANCE.getPastLotsURL(); // past
        } else if (searchMode == 0 || searchMode == 3) {
            baseUrl = AuctionsApiURLs.INSTANCE.getUpcomingLotsURL(); // upcoming
        } else {
            baseUrl = AuctionsApiURLs.INSTANCE.getLotsURL();
        }

        final AuctionsApiUrlParamBuilder paramBuilder = new AuctionsApiUrlParamBuilder(baseUrl);
        // A null query is sent as an empty search string, though this.searchQuery keeps the null.
        paramBuilder.setSearchQuery(searchQuery != null ? searchQuery : "");
        // The first ordering is either the custom order or the lot number, both ascending,
        // depending on the build rule.
        if (DefaultBuildRules.getInstance().isCustomSortOrderEnabled()) {
            paramBuilder.orderBy(OrderByField.CUSTOM_ORDER, OrderValue.ASC);
        } else {
            paramBuilder.orderBy(OrderByField.LOT_NUMBER, OrderValue.ASC);
        }

        // Modes 2 and 3 also restrict results to watched lots and add auction date and lot number
        // orderings. Other modes add lot number and descending relevance only when the relevance
        // rule is on.
        if (searchMode == 2 || searchMode == 3) {
            paramBuilder.setWatched(BooleanQueryValue.ALWAYS_TRUE)
                    .orderBy(OrderByField.AUCTION_DATE, OrderValue.ASC)
                    .orderBy(OrderByField.LOT_NUMBER, OrderValue.ASC);
        } else if (DefaultBuildRules.getInstance().isUsingRelevanceSearchOrderParameter()) {
            paramBuilder.orderBy(OrderByField.LOT_NUMBER, OrderValue.ASC)
                        .orderBy(OrderByField.RELEVANCE, OrderValue.DESC);
        }

        // The containers are looked up on every call, so setupViewPager can rely on them being
        // set.
        viewPagerContainer = (LinearLayout) findViewById(R.id.containerViewPager);
        lotQueryContainer = (FrameLayout) findViewById(R.id.fragmentLotQuery);
        // Every mode except 4 swaps to the single-fragment container and replaces its fragment
        // with one built for the new URL. Mode 4 goes to the pager, whose adapter builds URLs from
        // searchQuery itself, so the built params are not used there.
        if (searchMode != 4) {
            if (viewPagerContainer != null && lotQueryContainer != null) {
                viewPagerContainer.setVisibility(View.GONE);
                lotQueryContainer.setVisibility(View.VISIBLE);
            }
            final String baseUrlParam = paramBuilder.build();
            FragmentManager fm = getSupportFragmentManager();
            LotQueryFragment lotQueryFragment = LotQueryFragment.createInstance(baseUrlParam, 2, searchQuery);
            lotQueryFragment.setSearchTerms(searchQuery, false);

            applySavedSearchEntry(lotQueryFragment);

            FragmentTransaction ft = fm.beginTransaction();
            // Replacing rather than adding means repeated searches leave one results fragment in
            // the container.
            ft.replace(R.id.fragmentLotQuery, lotQueryFragment);
            ft.commit();
        } else {
            setupViewPager();
        }

    }

    @Override
    public int getContentView() {
        return R.layout.activity_lot_results;
    }

    /**
     * With no pager adapter the single fragment in its container is returned; otherwise it is the
     * page the pager callback last reported as current.
     */
    @Override
    public LotQueryFragment getLotQueryFragment() {
        if (pagerAdapter == null) {
            return (LotQueryFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentLotQuery);
        } else {
            return pagerAdapter.getCurrentFragment();
        }
    }

    @Override
    public boolean isMultiPane() {
        return getResources().getBoolean(R.bool.auction_lots_details_multi_pane);
    }

    /**
     * Up navigation goes through the back dispatcher, so it behaves the same as pressing back.
     */
    @Override
    public void navigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the inherited layout supplies a support action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Inflates the dark menu variant when the branding colour manager reports a white theme, and
     * falls back to the normal menu when no colour manager is available.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        boolean whiteTheme = false;
        BaseApplication app = BaseApplication.getAppInstance();
        Manager colorManager = null;
        if (app != null) {
            BrandingController brandingController = app.getBrandingController();
            if(null != brandingController) {
                colorManager = brandingController.getColorManager();
            }
        }

        if(colorManager != null) {
            whiteTheme = colorManager.isUsingWhiteTheme();
        }

        int menuId = whiteTheme ? R.menu.auction_lots_menu_dark : R.menu.auction_lots_menu;

        getMenuInflater().inflate(menuId, menu);
        final MenuItem searchItem = menu.findItem(R.id.menu_search);
        if (null != searchItem) {
            final SearchView searchView = (SearchView) searchItem.getActionView();
            if (null != searchView) {
                //Set query and allow editing if search term is shown as the toolbar(action bar) title
                final DefaultBuildRules rules = DefaultBuildRules.getInstance();
                if (rules.shouldShowSearchTermAsTitle() && !TextUtils.isEmpty(searchQuery)) {
                    searchView.setQuery(searchQuery, false);
                }

                // Submitting collapses the search item, stores the query, updates the title when
                // the rule allows, then reloads results through loadSearchResults. Returning false
                // lets SearchView also run its default submit action.
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextChange(final String newText) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextSubmit(final String query) {
                        searchItem.collapseActionView();
                        setSearchQuery(CatalogResultsActivity.this, query);

                        //Conditionally set the actionbar title here as well
                        final DefaultBuildRules rules = DefaultBuildRules.getInstance();
                        if (rules.shouldShowSearchTermAsTitle() && !TextUtils.isEmpty(getSearchQuery(CatalogResultsActivity.this))) {
                            setTitle(getString(R.string.activity_title_search, getSearchQuery(CatalogResultsActivity.this)));
                        }
                        applySearchQuery(CatalogResultsActivity.this, query);
                        return false;
                    }
                });

                searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                    @Override
                    public boolean onClose() {
                        return restoreQueryInView(searchView);
                    }
                });
            }

            // When the search term is the title, tapping the toolbar opens the search view for
            // editing, but only when a query exists.
            if(DefaultBuildRules.getInstance().shouldShowSearchTermAsTitle()) {
                //Set onClickListener to expand the search view when the search term is shown as the title
                if (!TextUtils.isEmpty(searchQuery)) {
                    getToolbar().setOnClickListener(view -> searchView.setIconified(false));
                }
            }
        }

        // Jump-to-lot and filter items from the shared menu are hidden on this screen.
        final MenuItem jumpMenuItem = menu.findItem(R.id.menu_jump_to_lot);
        if (null != jumpMenuItem) jumpMenuItem.setVisible(false);

        final MenuItem filterMenuItem = menu.findItem(R.id.menu_filters);
        if (null != filterMenuItem) filterMenuItem.setVisible(false);

        return true;
    }

    /**
     * Shows a failure to save the search as an error crouton on this activity.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(final SaveSearchErrorEvent event) {
        ClientErrorWrapper.showErrorCrouton(this, event.getError());
    }

    /**
     * Takes the new query from the intent extras. If a saved entry exists, its term is changed in
     * place, so applySavedSearchEntry keeps it, and the saved flag is set only on the first such
     * intent. Unlike initViewsAndAuction, the title becomes the raw query.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        searchQuery = intent.getStringExtra(SEARCH_QUERY_KEY);
        if (savedSearchEntry != null) {
            savedSearchEntry.setSearchTerm(searchQuery);

            if (!hasSeenSavedSearch) {
                isSavedSearch = true;
                hasSeenSavedSearch = true;
            } else {
                isSavedSearch = false;
            }
        }

        setTitle(searchQuery);
        loadSearchResults(searchQuery);
    }

    /**
     * Writes exactly the keys initViewsAndAuction reads, so a recreated activity resumes the same
     * auction, mode, query and saved-search state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(SAVED_SEARCH_ENTRY_KEY, savedSearchEntry);
        outState.putString(SEARCH_QUERY_KEY, searchQuery);
        outState.putBoolean(IS_SAVED_SEARCH_KEY, isSavedSearch);
        outState.putInt(SEARCH_IN_KEY, searchMode);
        outState.putParcelable(CatalogBaseActivity.ARG_AUCTION, auction);

        super.onSaveInstanceState(outState);
    }

    /**
     * Sets the fragment's display mode from the filter's view mode. It then rebuilds the URL from
     * the general lots URL, ignoring searchMode and the auction's lot URL used by
     * loadSearchResults.
     */
    @Override
    public void onSearchFiltersApplied(@NonNull SearchFilterParameters args) {
        final LotQueryFragment lotQueryFragment = getLotQueryFragment();
        if (lotQueryFragment != null ) {
            if (args.isViewModeList()) {
                lotQueryFragment.setMode(2, false);
            } else if(args.isViewModeLive()) {
                lotQueryFragment.setMode(7, false);
            } else {
                lotQueryFragment.setMode(5, false);
            }
        }

        String baseUrl = AuctionsApiURLs.INSTANCE.getLotsURL();
        AuctionsApiUrlParamBuilder paramBuilder = new AuctionsApiUrlParamBuilder(baseUrl);

        if (searchQuery != null) {
            paramBuilder.setSearchQuery(searchQuery);
        }

        // View type 0, and any value not listed, adds no filter, while 2 limits results to watched
        // lots. Type 1 needs a registration for the auction.
        switch (args.viewType) {
            default:
            case 0:
                break;
            case 1:
                if (((BaseApplication) getApplication()).getUserController().findRegistration(auction.row_id) == null) {
                    // When the user has no registration for this auction, a dialog offers
                    // registration, the fragment is cleared and given a no-placed-bids empty
                    // state, and the method returns without changing the fragment's URL.
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.error_title_unknown)
                            .setMessage(getString(R.string.dialog_not_registered))
                            .setPositiveButton(R.string.btn_register_to_bid, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // the registration flow for this auction, with login first when needed
                                    onAddToCalendarClicked();
                                }
                            })
                            .setNeutralButton(R.string.btnClose, null)
                            .show();
                    int placeholder;
                    if (DefaultBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
                        placeholder = R.drawable.ic_catalog_filter_icon_no_placed_bids_blank;
                    } else {
                        placeholder = R.drawable.ic_catalog_filter_icon_no_placed_bids;
                    }

                    EmptyResultsInfo resultsInfo = new EmptyResultsInfo(R.string.empty_no_placed_bids, R.string.empty_no_placed_bids_more, placeholder);
                    if (lotQueryFragment != null) {
                        lotQueryFragment.setEmptyResultsInfo(resultsInfo);
                        lotQueryFragment.clearAllItems();
                    }

                    return;
                } else {
                    // For a registered user a new builder on the auction's lots URL replaces the
                    // old one, ordered by bid group. This drops the search query set above.
                    baseUrl = AuctionsApiURLs.INSTANCE.getAuctionLotsUrl(auction.row_id);
                    paramBuilder = new AuctionsApiUrlParamBuilder(baseUrl)
                            .orderBy(OrderByField.BID_GROUP, OrderValue.ASC)
                            .setFieldset(getFieldsets());
                }

                break;
            case 2:
                paramBuilder.setWatched(BooleanQueryValue.ALWAYS_TRUE);
                break;
        }

        final ArrayList<CategorySummaryEntry> categories = args.categories;
        paramBuilder.setCategories(categories);

        // Maps sortBy 0 to 9 onto one ordering each, and any other value adds no ordering. For
        // example, 3 orders by high estimate with DESC_DESC_ASC, and 8 orders by current bid
        // ascending.
        if (args.sortBy == 0) {
            paramBuilder.orderBy(OrderByField.LOT_NUMBER, OrderValue.ASC);
        } else if (args.sortBy == 1) {
            paramBuilder.orderBy(OrderByField.ARTIST_NAME, OrderValue.ASC_ASC);
        } else if (args.sortBy == 2) {
            paramBuilder.orderBy(OrderByField.ESTIMATE_LOW, OrderValue.ASC_ASC_ASC);
        } else if (args.sortBy == 3) {
            paramBuilder.orderBy(OrderByField.ESTIMATE_HIGH, OrderValue.DESC_DESC_ASC);
        } else if (args.sortBy == 4) {
            paramBuilder.orderBy(OrderByField.TIME_LEFT_ACTIVE, OrderValue.ASC);
        } else if (args.sortBy == 5) {
            paramBuilder.orderBy(OrderByField.VINTAGE, OrderValue.ASC);
        } else if (args.sortBy == 6) {
            paramBuilder.orderBy(OrderByField.VINTAGE, OrderValue.DESC);
        } else if(args.sortBy == 7) {
            paramBuilder.orderBy(OrderByField.CREATED, OrderValue.DESC);
        } else if (args.sortBy == 9) {
            paramBuilder.orderBy(OrderByField.CURRENT_BID, OrderValue.DESC);
        } else if (args.sortBy == 8) {
            paramBuilder.orderBy(OrderByField.CURRENT_BID, OrderValue.ASC);
        }

        final String url = paramBuilder.build();
        // The saved entry is reapplied before the URL, and the last argument tells the fragment
        // whether any categories were chosen.
        if (lotQueryFragment != null) {
            applySavedSearchEntry(lotQueryFragment);
            lotQueryFragment.setBaseUrl(url, searchQuery, !categories.isEmpty());
        }
    }

    @Override
    public void onSearchViewQueryTextChange(boolean isEmpty, @NonNull String newText) {
        searchViewQuery = newText;
    }

    /**
     * This override and the next have empty bodies, so those actions do nothing on this screen.
     */
    @Override
    public void showJumpToLopPopup() {
    }

    @Override
    public void showLotsOverlay() {
    }

    @Override
    public boolean useDataBinding(ViewGroup contentView) {
        return false;
    }

    /**
     * Saved state is preferred over intent extras, so a recreated activity keeps the latest query
     * and mode rather than the launching ones. When a bundle lacks SEARCH_IN_KEY, searchMode
     * becomes 0, which loadSearchResults treats as an upcoming-lots search.
     */
    @Override
    public void initViewsAndAuction(Bundle savedInstanceState) {
        Bundle initState = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (initState != null) {
            auction = initState.getParcelable(CatalogBaseActivity.ARG_AUCTION);
            searchMode = initState.containsKey(SEARCH_IN_KEY) ? initState.getInt(SEARCH_IN_KEY) : 0;
            isSavedSearch = initState.getBoolean(IS_SAVED_SEARCH_KEY, false);
            savedSearchEntry = initState.getParcelable(SAVED_SEARCH_ENTRY_KEY);
            searchQuery = initState.getString(SEARCH_QUERY_KEY);
        } else {
            auction = null;
            searchMode = 0;
            isSavedSearch = false;
            savedSearchEntry = null;
            searchQuery = null;
        }

        // The presenter is created with the auction read above, which may be null.
        mPresenter = AuctionLotsActivityPhonePresenter.instantiateDefault(this, auction);

        // The plain title is set first. It is then replaced by the formatted search title only
        // when a query exists and the rule allows, and results load only when a query exists.
        setTitle(R.string.activity_title_search);

        if (searchQuery != null) {
            final DefaultBuildRules rules = DefaultBuildRules.getInstance();
            if(rules.shouldShowSearchTermAsTitle()) {
                setTitle(getString(R.string.activity_title_search, searchQuery));
            }
            loadSearchResults(searchQuery);
        }
    }

    /**
     * After a bid response, lot details are marked updated. The returned bid, with its amount, and
     * any timed-auction bid are copied onto the last selected item, and then the presenter
     * refreshes that item at its remembered position. Nothing is copied when no item is selected.
     */
    @Override
    @SuppressWarnings("unused")
    public void onEventMainThread(BidSubmitResponseEvent event) {
        setLotDetailsUpdated(true);
        if (null != mLastItemSelected) {
            BidEntry bid = event.getBidEntry();
            if (null != bid) {
                mLastItemSelected._bidEntry = bid;
                mLastItemSelected.setBidValue(bid.amount);
            }

            TimedAuctionBidEntry timedBid = event.getTimedBidEntry();
            if (timedBid != null) {
                mLastItemSelected.timed_auction_bid = timedBid;
            }

            this.mPresenter.updateItem(mLastItemSelectedPos, mLastItemSelected);
        }
    }
}
