/*
 * Drives the phone lot list for one auction. It inflates a theme-dependent options menu and
 * creates the lot query fragment with a grid URL chosen by past or upcoming mode. It then shows or
 * hides the jump-to-lot, rate-us, refresh, search and filter items from resource flags, build
 * rules and the current pager tab. The menu field is assigned in createCatalogOptionsMenu and read
 * by setUpToolbar and updateMenuItems, so the menu must be created before either runs. Lot updates
 * go to the visible tab's fragment on a catalog results screen, otherwise to the fragment in the
 * single container.
 */
package com.fentazo.auctions.util;

import android.content.res.Resources;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.AuctionLotsActivity;
import com.fentazo.auctions.ui.CatalogResultsActivity;

public class AuctionLotsActivityPhonePresenterDefaultImpl extends AuctionLotsActivityPhonePresenter
{
    /**
     * Pager positions: the upcoming tab is page 0 and past is page 1, compared against the pager's
     * getCurrentItem.
     */
    private static final int INDEX_TAB_PAST = 1;
    private static final int INDEX_TAB_UPCOMING = 0;

    public AuctionLotsActivityPhonePresenterDefaultImpl(AuctionLotsActivity activity, AuctionSummaryEntry auction)
    {
        super(activity, auction);
    }

    @Override
    public void createCatalogOptionsMenu(Menu optionsMenu)
    {
        super.createCatalogOptionsMenu(optionsMenu);

        // Kept on the presenter so updateMenuItems and setUpToolbar can look items up later
        // without a Menu argument.
        this.menu = optionsMenu;

        BaseApplication app = BaseApplication.getAppInstance();
        ColorManager colorManager;
        // A missing application or branding controller leaves colorManager null, which makes
        // isLightTheme false and selects the regular menu.
        if (app != null)
        {
            BrandingController brandingController = app.getBrandingController();
            colorManager = brandingController != null ? brandingController.getColorManager() : null;
        } else {
            colorManager = null;
        }

        final boolean isLightTheme = (colorManager != null && colorManager.isUsingWhiteTheme());
        // A white theme selects the auction_lots_menu_dark resource; every other case, including
        // no color manager, uses auction_lots_menu.
        int menuId = isLightTheme ? R.menu.auction_lots_menu_dark : R.menu.auction_lots_menu;
        mActivity.getMenuInflater().inflate(menuId, optionsMenu);

        // Must follow the inflate, because setUpToolbar finds the items that were just inflated
        // into the menu.
        setUpToolbar(colorManager);
        mActivity.colorizeToolbar();
    }

    @Override
    public void init(boolean reloadLots)
    {
        // The base init always gets false here; this method's own reloadLots argument only decides
        // whether a new fragment is created below.
        super.init(false);

        // Stays null when there is no auction, so the fragment is then created with a null grid
        // URL.
        String gridUrl = null;
        if (mActivity.isPastAuctionMode()) {
            if (auction != null) {
                AuctionsApiUrlParamBuilder builder = new AuctionsApiUrlParamBuilder(auction.lot_url, true);
                gridUrl = builder.build();
            }
        } else {
            if (auction != null) {
                gridUrl = LotUtil.prepareUrlForUpcomingLots(auction);
            }
        }

        // Only a fresh init (reloadLots false) builds and attaches a fragment and sets up the live
        // badge; a reload keeps the existing fragment.
        if (!reloadLots)
        {
            boolean isTimed = DefaultBuildRules.getInstance().isTimedChoiceBidding() && auction != null && auction.isTimedAuction();
            // Mode 101 is used only when the timed choice bidding rule is on and the auction is
            // timed; every other case passes 0.
            int mode = isTimed ? 101 : 0;
            lotQueryFragment = LotQueryFragment.createInstance(gridUrl, mode);
            lotQueryFragment.setAuction(auction);

            FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
            // replace removes any fragment already in the container, so repeated inits do not
            // stack fragments.
            ft.replace(R.id.fragmentLotQuery, lotQueryFragment);
            // commit is asynchronous, so findFragmentById may not return this fragment until the
            // transaction has executed.
            ft.commit();
            initLiveSales();
        }
    }
    //#LIVESALES
    public void initLiveSales()
    {
        boolean isLiveSalesEnabled = DefaultBuildRules.getInstance().isLiveSalesEnabled();
        boolean isRealtimeAuction = auction != null && auction.getRealtimeServerUrl() != null;

        // The badge appears only when all three hold: live sales enabled, the auction has a
        // realtime server URL, and the badge rule is on.
        if(isLiveSalesEnabled && isRealtimeAuction && DefaultBuildRules.getInstance().isJoinLiveAuctionNowBadgeEnabled())
        {
            View badgeButton = mActivity.findViewById(R.id.live_now_clickable_badge);
            // Layouts without the badge view return null, and the badge step is skipped.
            if(badgeButton != null)
            {
                badgeButton.setVisibility(View.VISIBLE);
                // The activity itself receives the badge click.
                badgeButton.setOnClickListener(mActivity);
                badgeButton.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_blink));
            }
        }
    }
    //#LIVESALES

    @Override
    public void updateItem(int position, AuctionLotSummaryEntry item)
    {
        // Default target is the fragment in the single container; a catalog results screen
        // replaces it with the fragment of its current tab.
        LotQueryFragment itemFragment = (LotQueryFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.fragmentLotQuery);
        if(mActivity instanceof CatalogResultsActivity) {
            CatalogResultsActivity resultsActivity = (CatalogResultsActivity) mActivity;
            if(resultsActivity.getViewPager() != null) {
                // Any page other than 0 or 1 keeps the container fragment found above.
                switch (resultsActivity.getViewPager().getCurrentItem()) {
                    case INDEX_TAB_UPCOMING:
                        itemFragment = resultsActivity.getResultsAdapter().getUpcomingFragment();
                        break;
                    case INDEX_TAB_PAST:
                        itemFragment = resultsActivity.getResultsAdapter().getPastFragment();
                        break;
                }
            }
        }

        if(itemFragment != null) {
            itemFragment.updateItem(position, item);
        }
    }

    @Override
    public void onSearchViewClose() {
        //hide the jump to lot popup unless the upcoming tab is shown
        if (viewPager == null || viewPager.getCurrentItem() != INDEX_TAB_UPCOMING)
        {
            mActivity.hideJumpToLopPopup();
        }
    }

    @Override
    public void onSearchViewQueryTextChange(boolean isFilterApplied, String query)
    {
        //update the jump to lot popup text unless the upcoming tab is shown
        if (viewPager == null || viewPager.getCurrentItem() != INDEX_TAB_UPCOMING)
        {
            mActivity.updateJumpToLotPopupText(query);
        }

    }

    /**
     * Intentionally empty: sorting changes need no presenter work in this variant.
     */
    @Override
    public void updateSortingResult(SearchFilterParameters searchFilterParameter) {

    }

    @Override
    public void updateMenuItems(SearchFilterParameters searchFilterParameter) {
        // A null parameter set leaves the menu untouched.
        if(searchFilterParameter == null) {
            return;
        }
        Resources resources = BaseApplication.getAppInstance().getResources();

        LotQueryFragment fragment = lotQueryFragment;

        // Jump-to shows only if the resource flag is true, the fragment reports no filter and
        // sortBy is 0; for example, sortBy 2 hides it even with no filter.
        boolean showJumpTo = resources.getBoolean(R.bool.show_jump_to_menu_option) && !fragment.isFiltered() && searchFilterParameter.sortBy == 0;

        MenuItem jumpToItem = menu.findItem(R.id.menu_jump_to_lot);
        String titleText = jumpToItem.getTitle().toString();
        // The title is passed through transformToHybridText on every call before visibility is
        // set.
        jumpToItem.setTitle(BrandingController.transformToHybridText(titleText));
        jumpToItem.setVisible(showJumpTo);
    }

    public void setUpToolbar(ColorManager colorManager) {
        LotQueryFragment fragment = lotQueryFragment;

        Resources resources = BaseApplication.getAppInstance().getResources();
        // True only when the fragment exists and reports no filter, so before any fragment is
        // created jump-to stays hidden.
        boolean hasFilter = fragment != null && !fragment.isFiltered();
        boolean showJumpTo = resources.getBoolean(R.bool.show_jump_to_menu_option) && hasFilter;

        MenuItem jumpToItem = menu.findItem(R.id.menu_jump_to_lot);
        if (jumpToItem != null) {
            String trannformedText = BrandingController.transformToHybridText(jumpToItem.getTitle().toString());
            jumpToItem.setTitle(trannformedText);
            jumpToItem.setVisible(showJumpTo);
        }

        //menu option to show rateus
        boolean showRateUsOption = BaseApplication.getAppInstance().getResources().getBoolean(R.bool.show_rate_us_menu_option);
        MenuItem rateusItem = menu.findItem(R.id.menu_rateus);
        if (rateusItem != null) {
            rateusItem.setVisible(showRateUsOption);
        }

        // Refresh yields its toolbar slot when jump-to or rate-us is visible; with both hidden it
        // is always shown as an action.
        final int showAsAction = showJumpTo || showRateUsOption
                ? MenuItem.SHOW_AS_ACTION_IF_ROOM
                : MenuItem.SHOW_AS_ACTION_ALWAYS;

        MenuItem refreshItem = menu.findItem(R.id.menu_refresh);
        if (refreshItem != null) {
            refreshItem.setShowAsAction(showAsAction);
        }

        MenuItem searchByFilter = menu.findItem(R.id.menu_filters);
        MenuItem searchView = menu.findItem(R.id.menu_search);

        // On the upcoming tab, filter, search and jump-to are all hidden; on the past tab or
        // without a pager, the search view is styled and the filter follows the timed-auction
        // build rule.
        if (viewPager != null && viewPager.getCurrentItem() == INDEX_TAB_UPCOMING)
        {
            searchByFilter.setVisible(false);
            searchView.setVisible(false);
            jumpToItem.setVisible(false);
        }
        else
        {
            //Implement UI/UX on Search view in toolbar
            SearchView searchViewForce = (SearchView) searchView.getActionView();
            styleSearchView(searchViewForce, colorManager);
            boolean isTimedAuction = DefaultBuildRules.getInstance().showFilterMenuForTimedAuctions();
            searchByFilter.setVisible(isTimedAuction);
        }

        //brand specific filter visibility
        if (auction != null && DefaultBuildRules.getInstance().isPhillipsBrand()) {
            boolean isVisible = auction.isTimedAuction();
            searchByFilter.setVisible(isVisible);
        }
    }

    public void styleSearchView(SearchView searchView, ColorManager colorManager)
    {

        ImageView v = (ImageView) searchView.findViewById(R.id.search_button);
        ImageView cancel = (ImageView) searchView.findViewById(R.id.search_close_btn);
        EditText txtSearch = (EditText) searchView.findViewById(R.id.search_src_text);
        // Without a color manager the colour is 0; the icons are still tinted with it, but the
        // text and hint colours are set only for a non-zero colour.
        int textColor = colorManager != null ? colorManager.getNavigationBarTextColor() : 0;
        v.setImageDrawable(Utils.changeDrawableTint(v.getDrawable(), textColor));
        cancel.setImageDrawable(Utils.changeDrawableTint(cancel.getDrawable(), textColor));
        if (textColor != 0) {
            txtSearch.setTextColor(textColor);
            txtSearch.setHintTextColor(textColor);
        }

    }
}
