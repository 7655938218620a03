/*
 * Hosts the catalog lot list in a two-pane screen. onCreate reads the title, mode, type and URL
 * from the intent extras, adds the lot query fragment once, and enables or disables the drawer and
 * overlays by lot type. The options menu is themed by the branding color manager and keeps the
 * jump-to-lot item only for past lots with the feature enabled; choosing that item expands the
 * search action view, whose callbacks drive the jump-to-lot popup. Results from the item review
 * screen either refresh the list or patch one row. Hiding the pane, or starting while it is not
 * visible, logs a past-auction analytics view.
 */
package com.fentazo.auctions.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.Manager;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.widget.DualPaneLayout;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Utils;

/**
 * Catalog screen with a lot list and a details pane that can be shown or hidden.
 */
public class CatalogTwoPaneActivity extends CatalogBaseActivity {
    public static final String TAG = CatalogTwoPaneActivity.class.getSimpleName();
    /**
     * Extra keys are prefixed with the simple class name, so this one is
     * "CatalogTwoPaneActivity.title".
     */
    public static final String EXTRA_TITLE = CatalogTwoPaneActivity.class.getSimpleName() + ".title";
    public static final String EXTRA_LOTS_MODE = CatalogTwoPaneActivity.class.getSimpleName() + ".lotsMode";
    public static final String EXTRA_LOTS_TYPE = CatalogTwoPaneActivity.class.getSimpleName() + ".lotsType";
    public static final String EXTRA_LOTS_URL = CatalogTwoPaneActivity.class.getSimpleName() + ".lotsUrl";

    /**
     * Checked for null before every use; when it is null the pane counts as hidden and show/hide
     * only run their callbacks.
     */
    private DualPaneLayout detailsPane;
    private String title;
    /**
     * Raw int from EXTRA_LOTS_MODE; Bundle.getInt gives 0 when the extra is absent, which matches
     * no LotsType code.
     */
    private int lotsMode;
    /**
     * Null when the extra is absent or holds an unknown code, so every PAST-only branch is
     * skipped.
     */
    private LotsType lotsType;
    private String lotsUrl;
    /**
     * Kept so onOptionsItemSelected can reach the search item; null until the menu has been
     * created.
     */
    private Menu optionsMenu;

    @Override
    public int getContentView() {
        return R.layout.activity_catalog_twopane;
    }

    @Override
    public boolean createCatalogOptionsMenu(Menu menu) {
        MenuInflater mi = getMenuInflater();
        Manager manager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        // A white theme selects the dark menu variant; a null color manager falls back to the
        // normal menu.
        mi.inflate(manager != null && manager.isUsingWhiteTheme() ? R.menu.catalog_two_pane_menu_dark : R.menu.catalog_two_pane_menu, menu);

        // Both the build flag and PAST lots are required; a null lotsType counts as not past.
        boolean jumpToLotMode = DefaultBuildRules.getInstance().isJumpToLotEnabled()
                && lotsType == LotsType.PAST;

        MenuItem searchItem = menu.findItem(R.id.menu_jump_to_lot);
        if (searchItem != null) {
            if (!jumpToLotMode) {
                searchItem.setVisible(false);
            } else {
                // The visible item keeps its title but runs it through transformToHybridText.
                searchItem.setTitle(BrandingController.transformToHybridText(searchItem.getTitle().toString()));
            }
        }

        optionsMenu = menu;
        return true;
    }

    @Override
    public AuctionSummaryEntry getAuction() {
        return mAuction;
    }

    @Override
    public void handleActivityIntentResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityIntentResult(requestCode, resultCode, data);
        // Only request code ARG_ITEMREVIEW_REQUEST is handled here; the base class has already seen every result.
        if (requestCode == ARG_ITEMREVIEW_REQUEST) {
            if (resultCode == RESULT_OK) {
                LotQueryFragment fragment = getLotQueryFragment();
                boolean featureLotDetailsSwipeable = DefaultBuildRules.getInstance().isFeatureLotDetailsSwipeable();
                // With swipeable details, a registered user and a review that reports updated
                // details, the whole list is refreshed and the stored position is reset to -1; the
                // row patch below is then skipped. A missing flag reads as false.
                if (featureLotDetailsSwipeable && AuthController.getInstance().isRegistered() && data.getBooleanExtra(LotItemReviewFragment.EXTRA_IS_LOT_DETAILS_UPDATED, false) && fragment != null) {
                    mLastItemSelectedPos = -1;
                    fragment.refresh();
                    return;
                }
                AuctionLotSummaryEntry lot = data.getParcelableExtra(LotItemReviewFragment.EXTRA_AUCTION_LOT_SUMMARY_ENTRY);

                // A row is patched only when a lot came back, a row was selected before (position
                // above -1) and the list fragment exists.
                if (lot != null && mLastItemSelectedPos > -1 && fragment != null) {
                    mLastItemSelected = lot;
                    if (featureLotDetailsSwipeable) {
                        /* the last selected item may have moved in the list after the review screen;
                        look up its current position */
                        mLastItemSelectedPos = fragment.getLastSwipeLotsPosition(lot);
                    }
                    // Watched lots are stored as the last selection but are not written back into
                    // the list row.
                    if (!mLastItemSelected.is_watched()) {
                        fragment.updateItem(mLastItemSelectedPos, lot);
                    }
                }
            }
        }
    }

    @Override
    public void hideDetailsPane() {
        if (detailsPane != null) {
            detailsPane.hideRight();
        }
        // The analytics view is logged even when there was no pane to hide.
        trackPastAuctionView();
    }

    @Override
    public boolean isDetailsPaneVisible() {
        return detailsPane != null && detailsPane.isRightPaneVisible();
    }

    @Override
    public boolean isMultiPane() {
        // Read from a boolean resource, so resource qualifiers for the device configuration decide
        // the mode.
        return getResources().getBoolean(R.bool.auction_lots_details_multi_pane);
    }

    public void addLotQueryFragment() {
        FragmentManager fm = getSupportFragmentManager();

        // An existing fragment, for example one restored after recreation, is reused so the list
        // is never added twice.
        Fragment fragment = fm.findFragmentById(R.id.fragmentLotQuery);
        int lotViewContext;
        if (fragment == null) {
            // Mode equal to PAST's code (1) is mapped to view context 8; any other mode is passed
            // on unchanged.
            if (lotsMode == LotsType.PAST.getCode()) {
                lotViewContext = 8;
            } else {
                lotViewContext = lotsMode;
            }
            fragment = LotQueryFragment.createInstance(lotsUrl, lotViewContext);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            transaction.add(R.id.fragmentLotQuery, fragment);
            transaction.commit();
        }
    }

    public void trackPastAuctionView() {
        // Mode 1 is the same value as LotsType.PAST's code.
        if (lotsMode == 1) {
            String name = "PastAuctionLotsScreen";
            AnalyticsUtils.getInstance().trackView(name);
        }
    }

    /**
     * Empty hook; showDetailsPane and onStart call it whenever the pane becomes or is visible.
     */
    public void onDetailsPaneShown() {
    }

    @Override
    public void navigateUp() {
        // Up navigation goes through the back dispatcher, so it behaves exactly like the back
        // button.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString(EXTRA_TITLE);
            if (title != null) {
                setTitle(title);
                Utils.setToolbarTitleTextSize(getToolbar());
            }
            lotsMode = extras.getInt(EXTRA_LOTS_MODE);
            lotsType = LotsType.fromCode(extras.getInt(EXTRA_LOTS_TYPE));
            lotsUrl = extras.getString(EXTRA_LOTS_URL);
        }
        // Runs even without extras, in which case lotsUrl is null and lotsMode is 0.
        addLotQueryFragment();
        setActionBarDrawerIndicatorEnabled(false);
        // PAST disables the drawer and shows the overlays; BROWSE or a null type enables the
        // drawer.
        if (lotsType == LotsType.PAST) {
            setMenuDrawerEnabled(false);
            showJumpToLotOverlayIfNeeded();
            showLotsOverlay();
        } else {
            setMenuDrawerEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The jump-to-lot item only expands the search view; the popup is driven by the search
        // callbacks below.
        if (item.getItemId() == R.id.menu_jump_to_lot) {
            if (optionsMenu != null) {
                MenuItem searchItem = optionsMenu.findItem(R.id.menu_search);
                if (searchItem != null) {
                    searchItem.expandActionView();
                }
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSearchClick() {
        // Search view events map onto the jump-to-lot popup: click shows it, close hides it, and
        // text changes update it.
        showJumpToLopPopup();
    }

    @Override
    public void onSearchViewClose() {
        hideJumpToLopPopup();
    }

    @Override
    public void onSearchViewQueryTextChange(boolean search, String newText) {
        updateJumpToLotPopupText(newText);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Exactly one of the two runs on each start: the pane hook or the analytics view.
        if (isDetailsPaneVisible()) {
            onDetailsPaneShown();
        } else {
            trackPastAuctionView();
        }
    }

    @Override
    public void onWatchLot(AuctionLotSummaryEntry lot, boolean newStatusWatch) {
    }

    @Override
    public void showDetailsPane() {
        if (detailsPane != null) {
            detailsPane.showRight();
        }
        onDetailsPaneShown();
    }

    /**
     * Codes 1 and 2 are what EXTRA_LOTS_TYPE carries; fromCode maps them back and returns null for
     * anything else, and allValues builds a new array on each call.
     */
    public enum LotsType {

        PAST(1),
        BROWSE(2);

        private int code;

        LotsType(int code) {
            this.code = code;
        }

        public static LotsType[] allValues() {
            return new LotsType[]{PAST, BROWSE};
        }

        public static LotsType fromCode(int value) {
            switch (value) {
                case 1:
                    return PAST;
                case 2:
                    return BROWSE;
                default:
                    return null;
            }
        }

        public int getCode() {
            return code;
        }
    }
}
