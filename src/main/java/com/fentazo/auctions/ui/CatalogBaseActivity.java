/*
 * Base activity for catalog screens. It receives the lot-list callbacks from LotQueryFragment
 * (item click, watch, place bid, quick bid) and turns each into a controller call, a dialog or an
 * activity launch. The lot acted on and its list position are kept in mLastItemSelected and
 * mLastItemSelectedPos, which bid submission and watch updates read later. These are saved and
 * restored with the filter params and jump-to-lot URL across instance state. Results from the
 * filters, item-review and live-sales screens return through three launchers into
 * handleActivityIntentResult. The onEventMainThread handlers update watch flags, open the live
 * room, or pick a registration or login dialog when joining fails.
 */
package com.fentazo.auctions.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;
import androidx.viewpager2.widget.ViewPager2;

import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.adapter.WatchedLotsPagerAdapter;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.controller.BidController;
import com.fentazo.auctions.controller.LotController;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.event.WatchItemFailedEvent;
import com.fentazo.auctions.event.WatchItemSuccessEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.OrderByField;
import com.fentazo.auctions.svc.OrderValue;
import com.fentazo.auctions.svc.api.live.LiveSales;
import com.fentazo.auctions.svc.err.ClientErrorWrapper;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.Fieldset;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.ui.widget.JumpToLotPopup;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.AuctionLotSummaryEntryListDataHolder;
import com.fentazo.auctions.util.AuctionSummaryEntryDataHolder;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.JoinRoomDataHolder;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.Prefs;
import com.fentazo.auctions.util.SearchFilterParameters;
import com.fentazo.auctions.util.StaticNavigationHandler;
import com.fentazo.auctions.util.Utils;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.Arrays;
import java.util.List;

/**
 * Extend this class instead of ItemReviewBaseActivity when building a catalog experience.  This ensures
 * that user interaction with lots is handled uniformly across different styles of catalog activities.
 */
public abstract class CatalogBaseActivity extends ItemReviewBaseActivity
        implements LotQueryFragment.LotItemClickListener,
        LotQueryFragment.PlaceBidCallback,
        LotQueryFragment.WatchLotCallback,
        LotQueryFragment.QuickBidCallback {

    /**
     * TAG also prefixes every extra and instance-state key below, so the keys stay distinct from
     * those of other classes.
     */
    public static final String TAG = CatalogBaseActivity.class.getSimpleName();

    /**
     * Intent extra that onCreate reads into mAuction; when it is missing, mAuction stays null and
     * the auction-specific steps guarded by null checks are skipped.
     */
    public static final String ARG_AUCTION = TAG + ".auction";
    /**
     * Also serves as the instance-state key for mSearchFilterParams.
     */
    public static final String EXTRA_FILTER_PARAMS = TAG + ".filterParams";

    /**
     * Request code attached to live-sales results so handleActivityIntentResult, and its
     * superclass, can tell them from filter and review results.
     */
    protected static final int ARG_LIVE_SALES = 111;
    private static final int FRAGMENT_LOT_DETAILS_REF = R.id.fragmentDetails;
    /**
     * Auction shown by this screen, taken from ARG_AUCTION in onCreate. The filter hydration,
     * jump-to-lot, bid submission, live-room joining and registration dialogs all read it.
     */
    protected AuctionSummaryEntry mAuction;

    private static final String EXTRA_LAST_LOT_ITEM_SELECTED_POS = TAG + ".lastLotItemPos";
    private static final String EXTRA_LAST_LOT_ITEM_SELECTED = TAG + ".lastLotItem";
    private static final String EXTRA_JUMPTOLOT = TAG + ".jumpToLotUrl";
    /**
     * -1 means no lot has been selected yet; onRestoreInstanceState falls back to the same value.
     */
    protected int mLastItemSelectedPos = -1;
    /**
     * Last lot the user clicked, watched or bid on. submitBid sends its bid for this lot, and
     * onLotWatchStatusChanged updates this lot when the review screen reports a change.
     */
    protected AuctionLotSummaryEntry mLastItemSelected;
    /**
     * Created in onCreate with the auction currency. It is filled with sort and auction fields
     * before the filters screen opens, and replaced whenever a returned Intent carries filter
     * params.
     */
    private SearchFilterParameters mSearchFilterParams;

    /**
     * Lot handed out through getAuctionLotSummaryEntry; only the bid and quick-bid paths set it,
     * so it stays null after plain clicks or watches.
     */
    protected AuctionLotSummaryEntry mPlaceBidItemSelected;
    /**
     * Crouton that wraps jumpToLotPopup. showJumpToLopPopup builds it on demand and
     * hideJumpToLopPopup drops it, so the next show builds a fresh one.
     */
    private Crouton mCrouton;
    protected JumpToLotPopup jumpToLotPopup;
    /**
     * Only carried through onSaveInstanceState and onRestoreInstanceState in this class.
     */
    private String mJumpToLotRequestUrl;
    /**
     * Request code attached to results from ItemReviewSinglePaneActivity.
     */
    public static final int ARG_ITEMREVIEW_REQUEST = 1222;
    protected static final int REQUEST_SEARCH_FILTERS = 300;
    /**
     * The launchers are registered as field initialisers, so registration happens during
     * construction, before the activity starts. Each launcher forwards its result to
     * handleActivityIntentResult with a fixed request code, which keeps requestCode-based handling
     * working.
     */
    private final ActivityResultLauncher searchFiltersActivityActivityIntent = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> handleActivityIntentResult(REQUEST_SEARCH_FILTERS, result.getResultCode(), result.getData()));
    private final ActivityResultLauncher itemReviewSinglePaneActivityIntent = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> handleActivityIntentResult(ARG_ITEMREVIEW_REQUEST, result.getResultCode(), result.getData()));
    private final ActivityResultLauncher liveSalesActivityIntent = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> handleActivityIntentResult(ARG_LIVE_SALES, result.getResultCode(), result.getData()));

    /**
     * @return Subclasses will have auctions for each row item result in the lots queried.
     */
    @Override
    public AuctionSummaryEntry getAuction() {
        return mAuction;
    }

    /**
     * Returns the lot chosen for bidding, not the last clicked lot.
     */
    @Override
    public AuctionLotSummaryEntry getAuctionLotSummaryEntry() {
        return mPlaceBidItemSelected;
    }

    /**
     * In single or two-pane mode we can always assume that the details and master fragments
     * exist in the same screen.  If you are using multiple activities and fragments to
     * handle the master/details pattern, then this split only happens in tablet mode.
     *
     * @return Fragment that contains all the gory details.
     */
    @Override
    public LotItemReviewFragment getLotItemReviewFragment() {
        // Looks in the same container that getDetailsFragmentViewId returns; yields null when no
        // fragment is attached there.
        return (LotItemReviewFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentDetails);
    }

    public LotQueryFragment getLotQueryFragment() {
        // Null when the current layout has no fragmentLotQuery; most callers in this class check
        // for that before use.
        return (LotQueryFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentLotQuery);
    }

    /**
     * Ensures consistent handling of back button when handling details view.
     */
    @Override
    public void onBackButtonPressed() {
        // The jump-to-lot popup is hidden first so it does not stay over the screen that back
        // reveals.
        hideJumpToLopPopup();

        // A visible details pane takes priority: back closes it, and only a back press with the
        // pane closed reaches the superclass.
        if (isDetailsPaneVisible()) {
            hideDetailsPane();
        } else {
            super.onBackButtonPressed();
        }
    }

    public abstract void showDetailsPane();
    public abstract void hideDetailsPane();
    public abstract boolean isDetailsPaneVisible();
    public abstract boolean isMultiPane();

    /**
     * Ensure we do not recycle the view id.  This is where lot details go when we are in
     * single pane mode.  If you are doing master/details in different activities, then this
     * is where auction details or lot item details will go to the next screen.
     *
     * @return Container for storing lot item details
     */
    public int getDetailsFragmentViewId() {
        return R.id.fragmentDetails;
    }

    /**
     * Restores member variables.
     */
    @Override
    public void onRestoreInstanceState(@NonNull Bundle inState) {
        super.onRestoreInstanceState(inState);

        // The defaults match the fields' initial values, so a bundle without these keys leaves the
        // screen as if nothing were selected.
        mLastItemSelectedPos = inState.getInt(EXTRA_LAST_LOT_ITEM_SELECTED_POS, -1);
        mLastItemSelected = inState.getParcelable(EXTRA_LAST_LOT_ITEM_SELECTED);
        mSearchFilterParams = inState.getParcelable(EXTRA_FILTER_PARAMS);
        mJumpToLotRequestUrl = inState.getString(EXTRA_JUMPTOLOT, "");

    }

    /**
     * Saves some member variables so that screen orientation changes do not cause
     * variables to be lost.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keys mirror onRestoreInstanceState; the lot and filter params must stay Parcelable for
        // this to work.
        outState.putInt(EXTRA_LAST_LOT_ITEM_SELECTED_POS, mLastItemSelectedPos);
        outState.putParcelable(EXTRA_LAST_LOT_ITEM_SELECTED, mLastItemSelected);
        outState.putParcelable(EXTRA_FILTER_PARAMS, mSearchFilterParams);
        outState.putString(EXTRA_JUMPTOLOT, mJumpToLotRequestUrl);
    }

    /**
     * All of the storage shout be done prior to setting up the menu.  Otherwise
     * we don't do it in the correct order
     *
     * @param menu
     * @return True to display menu.
     */
    public abstract boolean createCatalogOptionsMenu(Menu menu);

    /**
     * Final so subclasses shape the menu only through createCatalogOptionsMenu. Whenever that
     * returns true, the refresh item, if the menu has one, is forced visible.
     */
    @Override
    public final boolean createOptionsMenu(Menu menu) {

        if (!createCatalogOptionsMenu(menu)) {
            return false;
        }
        MenuItem menuItem = menu.findItem(R.id.menu_refresh);
        if (menuItem != null) {
            menuItem.setVisible(true);
        }

        return true;
    }

    /**
     * Does nothing when build rules show filters as a dialog or when no query fragment is present.
     * In that case mSearchFilterParams is not hydrated either.
     */
    private void onClickMenuFilters() {
        if (!DefaultBuildRules.getInstance().isFilterMenuAsDialog()) {
            final LotQueryFragment lotQueryFragment = getLotQueryFragment();

            if (lotQueryFragment != null) {
                Intent filterIntent = new Intent(this, SearchFiltersActivity.class);

                // hydrate
                if (DefaultBuildRules.getInstance().isStacksBrand()) {
                    // One brand flag selects the two-argument mapping, which reads the sort
                    // direction and can yield the current-price indexes 11 and 12. The other
                    // mapping covers vintage, recently added and current bid instead.
                    mSearchFilterParams.sortBy = mapToSortBy(lotQueryFragment.getOrderByValue(), lotQueryFragment.getOrderValue());
                } else {
                    mSearchFilterParams.sortBy = mapToSortBy(lotQueryFragment.getOrderByValue());
                }

                // Without an auction the auction fields keep whatever values the params already
                // held.
                if (mAuction != null) {
                    mSearchFilterParams.auctionId = mAuction.row_id;
                    mSearchFilterParams.isTimedAuction = mAuction.isTimedAuction();
                    mSearchFilterParams.isExtendByAuction = mAuction.extend_by_auction;
                    mSearchFilterParams.auctionTimeLeftInMillis = mAuction.getTimeLeftInMillis();
                    mSearchFilterParams.isAuctionStarted = mAuction.isStarted();
                    mSearchFilterParams.isTimedInTTLAuction = mAuction.isTimedThenLiveAuction() && !mAuction.isStartedLive();
                }

                // The result of the filters screen comes back via
                // searchFiltersActivityActivityIntent into handleActivityIntentResult with
                // REQUEST_SEARCH_FILTERS.
                filterIntent.putExtra(SearchFiltersActivity.FILTER_PARAMS_KEY, mSearchFilterParams);

                searchFiltersActivityActivityIntent.launch(filterIntent);
            }
        }
    }

    /**
     * Maps the fragment's order-by field to the index the filter screen uses. For vintage and
     * current bid, it fetches the direction from the query fragment, and only ASC gives the lower
     * index. For example, VINTAGE with ASC gives 5 and with any other value gives 6. Numismatic
     * gives 10 only when that sort is enabled, and an unknown or null field gives 0.
     */
    private int mapToSortBy(String orderBy) {
        LotQueryFragment lotQueryFragment = getLotQueryFragment();

        if (Utils.equals(orderBy, OrderByField.LOT_NUMBER.toString())) {
            return 0;    // Lot number
        } else if (Utils.equals(orderBy, OrderByField.ARTIST_NAME.toString())) {
            return 1;   // Artist
        } else if (Utils.equals(orderBy, OrderByField.ESTIMATE_LOW.toString())) {
            return 2;   // Low Estimate
        } else if (Utils.equals(orderBy, OrderByField.ESTIMATE_HIGH.toString())) {
            return 3;  // High Estimate
        } else if (Utils.equals(orderBy, OrderByField.TIME_LEFT_ACTIVE.toString())) {
            return 4;  // Time Left
        } else if (Utils.equals(orderBy, OrderByField.VINTAGE.toString())) {
            if (Utils.equals(lotQueryFragment.getOrderValue(), OrderValue.ASC.toString())) {
                return 5; // Vintage (early to late)
            } else {
                return 6; // Vintage (late to early)
            }
        } else if (Utils.equals(orderBy, OrderByField.CREATED.toString())) {
            return 7; // Recently Added
        } else if (Utils.equals(orderBy, OrderByField.CURRENT_BID.toString())) {
            if (Utils.equals(lotQueryFragment.getOrderValue(), OrderValue.ASC.toString())) {
                return 8; // Bid # Low to High
            } else {
                return 9; // Bid # High to Low
            }
        } else if (Utils.equals(orderBy, OrderByField.PREFERRED_ORDER_NUMISMATIC.toString())
                && DefaultBuildRules.getInstance().isNumismaticSortEnabled()) {
            return 10; // Numismatic
        }

        // reset to default
        return 0;
    }

    /**
     * Same mapping, but the direction is passed in, and it covers current price instead of
     * vintage, recently added and current bid, which all fall to 0 here. For example,
     * CURRENT_PRICE with DESC_ASC gives 12, and any other direction gives 11. If current-price
     * sorting is disabled, the field falls through to 0.
     */
    private int mapToSortBy(String orderBy, String orderDir) {

        if (Utils.equals(orderBy, OrderByField.LOT_NUMBER.toString())) {
            return 0;    // Lot number
        } else if (Utils.equals(orderBy, OrderByField.ARTIST_NAME.toString())) {
            return 1;   // Artist
        } else if (Utils.equals(orderBy, OrderByField.ESTIMATE_LOW.toString())) {
            return 2;   // Low Estimate
        } else if (Utils.equals(orderBy, OrderByField.ESTIMATE_HIGH.toString())) {
            return 3;  // High Estimate
        } else if (Utils.equals(orderBy, OrderByField.TIME_LEFT_ACTIVE.toString())) {
            return 4;  // Time Left
        } else if (Utils.equals(orderBy, OrderByField.PREFERRED_ORDER_NUMISMATIC.toString())) {
            if (DefaultBuildRules.getInstance().isNumismaticSortEnabled()) {
                return 10; // Numismatic
            }
            return 0;
        } else if (Utils.equals(orderBy, OrderByField.CURRENT_PRICE.toString())
                && DefaultBuildRules.getInstance().isSortByCurrentPriceEnabled()) {

            if (Utils.equals(orderDir, OrderValue.DESC_ASC.toString())) {
                return 12; // Current Price High to Low
            } else {
                return 11; // Current Price Low to High
            }
        }

        // reset to default
        return 0;
    }

    @Override
    public void onQuickBidItemClick(final int position, final String bidAmount, final AuctionLotSummaryEntry lotEntry) {
        // Quick bids always use the live-mode path with no direct login and not from
        // register-for-live, so a user who is not registered sees the login dialog.
        placeQuickBidClickForLiveMode(lotEntry, bidAmount, position, false, false);
    }

    @Override
    public void onLotItemClick(final int positionInList, final AuctionLotSummaryEntry lotEntry) {
        // Clicks do nothing when lot review is disabled by build rules or the entry is null.
        if (DefaultBuildRules.getInstance().isLotItemReviewEnabled() && lotEntry != null) {
            // xfer data for onResume
            mLastItemSelectedPos = positionInList;
            mLastItemSelected = lotEntry;

            LotQueryFragment activeLotQueryFragment = getLotQueryFragment();
            boolean isSwipeable = DefaultBuildRules.getInstance().isFeatureLotDetailsSwipeable();
            // With swiping, the lot list must come from the page the pager currently shows: page 0
            // gives the upcoming fragment and page 1 the past fragment. Any other page, or a
            // missing adapter or pager, keeps the layout's query fragment.
            if (isSwipeable && ((this instanceof CatalogResultsActivity))) {
                final CatalogResultsActivity resultActivity = (CatalogResultsActivity) this;
                final WatchedLotsPagerAdapter lotsAdapter =
                        resultActivity.getResultsAdapter();
                final ViewPager2 viewPager = resultActivity.getViewPager();

                if (lotsAdapter != null && viewPager != null) {
                    // use the fragment of the page currently shown
                    switch (viewPager.getCurrentItem()) {
                        case 0:
                            activeLotQueryFragment = lotsAdapter.getUpcomingFragment();
                            break;
                        case 1:
                            activeLotQueryFragment = lotsAdapter.getPastFragment();
                            break;
                    }
                }
            }
            // isPast is true only when the active fragment reports mode 8; with no fragment it is
            // false.
            boolean isPast = activeLotQueryFragment != null && activeLotQueryFragment.getMode() == 8;

            Intent reviewActivityIntent = new Intent(this, ItemReviewSinglePaneActivity.class);
            reviewActivityIntent.putExtra(ARG_ITEM_TYPE, ARG_ITEM_TYPE_LOT);
            reviewActivityIntent.putExtra(LotItemReviewFragment.EXTRA_LOT_ITEM, lotEntry);
            reviewActivityIntent.putExtra(LotItemReviewFragment.EXTRA_LOT_ITEM_POSITION, positionInList);
            reviewActivityIntent.putExtra(LotItemReviewFragment.EXTRA_IS_PAST, isPast);

            // The whole lot list goes through a static holder rather than the Intent, and only
            // when swiping is enabled, so the review screen can page through neighbours.
            if (isSwipeable && activeLotQueryFragment != null) {
                AuctionLotSummaryEntryListDataHolder.setData(activeLotQueryFragment.getLots());
            }
            itemReviewSinglePaneActivityIntent.launch(reviewActivityIntent);

        }
    }

    @Override
    public void onLotWatchStatusChanged(MenuItem menuItem, boolean isWatched) {
        // Applies the change to the lot last opened for review, using mLastItemSelected.
        super.onLotWatchStatusChanged(menuItem, isWatched);

        updateLotWatchStatus(isWatched, mLastItemSelected, mLastItemSelectedPos);
    }

    @Override
    public void onWatchLotItemClick(final int position, final AuctionLotSummaryEntry lotEntry) {
        AuthController authController = AuthController.getInstance();
        // Unregistered users get a login prompt instead, and the selection fields are left
        // unchanged.
        if (authController.isRegistered()) {
            mLastItemSelectedPos = position;
            mLastItemSelected = lotEntry;

            LotController lotController = ((BaseApplication) getApplication()).getLotController();

            // Chooses watch or unwatch from the lot's current flag. The flag itself changes only
            // later, when WatchItemSuccessEvent or WatchItemFailedEvent arrives.
            if (!mLastItemSelected.is_watched()) {
                lotController.watchLotAt(lotEntry, position);
            } else {
                lotController.unwatchLotAt(lotEntry, position);
            }
        } else {
            // prompt to login
            new AlertDialog.Builder(this).setTitle(R.string.error_title_unknown)
                    .setMessage(R.string.dialog_login_required_to_watch).setPositiveButton(R.string.btnLogin, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Registration is checked again at click time. When the build's
                            // hosted-login feature is on, the intent comes from the app's auth
                            // login lock; otherwise AuthActivity opens and is told to return to
                            // this caller.
                            if (DefaultBuildRules.getInstance().isFeatureAuth0Login() && !AuthController.getInstance().isRegistered()) {
                                startActivity(BaseApplication.getAppInstance().getAuthLogin().getLock().newIntent(CatalogBaseActivity.this));
                            } else {
                                Intent intent = new Intent(CatalogBaseActivity.this, AuthActivity.class);
                                intent.putExtra(AuthActivity.ARG_RETURN_TO_CALLER, true);
                                startActivity(intent);
                            }
                        }
                    }).setNeutralButton(R.string.btnCancel, null).show();
        }
    }

    @Override
    public abstract void onWatchLot(AuctionLotSummaryEntry auctionLotSummaryEntry, boolean watch);

    @Override
    public void onPlaceBidItemClick(int position, AuctionLotSummaryEntry entry) {

        // All three fields point at the same entry so submitBid and getAuctionLotSummaryEntry
        // agree on which lot is being bid on.
        this.mPlaceBidItemSelected = entry;
        mLastItemSelectedPos = position;
        mLastItemSelected = entry;

        placeBidClick(entry, false, false, false, false);
    }

    /**
     * doOptionLogin skips the login dialog and opens authentication at once. isFromRegisterForLive
     * is only passed on to the declined-registration check.
     */
    private void placeQuickBidClickForLiveMode(final AuctionLotSummaryEntry entry,
                                               final String quickBidValue, final int position, boolean doOptionLogin,
                                               final boolean isFromRegisterForLive) {

        mLastItemSelectedPos = position;
        mLastItemSelected = entry;
        this.mPlaceBidItemSelected = entry;

        final AuthController authController = AuthController.getInstance();
        if (authController.isRegistered()) {
            // entry.auction must be non-null here, since its row_id selects the registration.
            String auctionId = entry.auction.row_id;
            final UserController userController = getUserController();
            // The checks run in a fixed order: the bypass flag, then an existing registration,
            // then unified registration. Only a DECLINED registration stops the bid; pending or
            // other states still submit.
            if(DefaultBuildRules.getInstance().isBypassingBidderRegistration()) {
                submitBid(quickBidValue, null);
            }
            else if (userController.hasRegistration(auctionId)) {
                final RegistrationEntry registration = userController.findRegistration(auctionId);
                RegistrationEntry.PendingRegistrationState status = registration.getPendingRegistrationState();

                if(status == RegistrationEntry.PendingRegistrationState.DECLINED) {
                    checkForUserRegistrationStatus(status, isFromRegisterForLive, false, false);
                } else {
                    submitBid(quickBidValue, null);
                }
            } else { // not registered at all
                if (DefaultBuildRules.getInstance().useUnifiedRegistration()) {
                    submitBid(quickBidValue, null);
                } else {
                    // With no registration and no unified flow, the in-app registration form opens
                    // with type 0, while showRegisterToBidDialog uses 1. The auction is passed
                    // through a static holder.
                    final Intent intent = new Intent(this, BidderRegistrationActivity.class);
                    AuctionSummaryEntryDataHolder.setData(entry.auction);
                    intent.putExtra("registrationType", 0);
                    startActivity(intent);

                    AnalyticsUtils.getInstance().trackEvent("App", "ItemDetails", "RegisterToBid", null);
                }
            }

        } else {

            if (doOptionLogin) {
                startAuthActivity();
                return;
            }

            new AlertDialog.Builder(this).setTitle(R.string.error_title_unknown).setMessage(R.string.dialog_login_required_placebid)
                    .setPositiveButton(R.string.btnLogin, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startAuthActivity();
                        }
                    }).setNeutralButton(R.string.btnCancel, null).show();

        }

    }

    public void showJumpToLotOverlayIfNeeded() {
        if (DefaultBuildRules.getInstance().isJumpToLotEnabled()) {
            initJumpToLotPopup();
        }
    }

    public void showLotsOverlay() {
        if (DefaultBuildRules.getInstance().isJumpToLotEnabled()) {
            SharedPreferences pref = Prefs.get(this);
            // One-time overlay: the flag is written right after the start, so the overlay shows at
            // most once per preferences store.
            if (pref.getBoolean("pref_overlay_has_shown_auction_lots_jump_to_lot", false) == false) {
                Intent intent = new Intent(this, OverlayActivity.class);
                startActivity(intent);
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("pref_overlay_has_shown_auction_lots_jump_to_lot", true);
                editor.apply();
            }
        }
    }

    public void initJumpToLotPopup() {
        jumpToLotPopup = new JumpToLotPopup(this);
        // The lot number is read from the popup when clicked, and getLotQueryFragment must return
        // a fragment at that moment.
        jumpToLotPopup.setOnClickListener(v -> getLotQueryFragment().jumpToLot(jumpToLotPopup.getLotNumber(), CatalogBaseActivity.this.mAuction));
    }

    public JumpToLotPopup getJumpToLotPopup() {
        return jumpToLotPopup;
    }

    public void updateJumpToLotPopupText(final String lotNum) {
        LotQueryFragment lotQueryFragment = getLotQueryFragment();
        // Acts only when there is no query fragment, or the fragment wants the popup and no filter
        // is applied. initJumpToLotPopup must have run before, or nothing happens.
        if (lotQueryFragment == null
                || (lotQueryFragment.shouldShowJumpToLotPopup() && !lotQueryFragment.isFiltered())) {
            if (jumpToLotPopup == null) {
                return;
            }

            try {
                // Integer.valueOf serves only as a numeric check: "42" is parsed into the popup
                // and shown, while "" or "A12" go to the catch block.
                Integer.valueOf(lotNum);
                jumpToLotPopup.parseText(lotNum);
                showJumpToLopPopup();
            } catch (NumberFormatException nfe) {

                // Under this brand flag, any non-numeric text clears and hides the popup.
                // Otherwise empty text shows a generic prompt without the arrow, and other
                // non-numeric text hides it.
                if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
                    jumpToLotPopup.parseText("");
                    hideJumpToLopPopup();
                } else {

                    if (TextUtils.isEmpty(lotNum)) {
                        jumpToLotPopup.setText(BrandingController.transformToHybridText(getString(R.string.jump_to_lot_without_number)));
                        jumpToLotPopup.setArrowVisible(false);
                        showJumpToLopPopup();
                    } else {
                        hideJumpToLopPopup();
                    }
                }
            }
        }
    }

    public void showJumpToLopPopup() {
        LotQueryFragment lotQueryFragment = getLotQueryFragment();
        // A missing query fragment does not block showing; only a fragment that declines, or a
        // missing popup, does.
        if ((lotQueryFragment != null && !lotQueryFragment.shouldShowJumpToLotPopup()) || jumpToLotPopup == null) {
            return;
        }

        if (mCrouton == null) {
            // A duration of -1 is Crouton's infinite duration, so the popup stays until
            // hideJumpToLopPopup is called.
            Configuration configuration = new Configuration.Builder().setDuration(-1).build();
            mCrouton = Crouton.make(this, jumpToLotPopup, R.id.croutonContainer).setConfiguration(configuration);
        }
        mCrouton.show();
    }

    public void hideJumpToLopPopup() {
        // With no tracked crouton, this falls back to clearing every crouton queued for this
        // activity, error croutons included.
        if (mCrouton != null) {
            mCrouton.hide();
            mCrouton = null;
        } else {
            Crouton.clearCroutonsForActivity(this);
        }
    }

    /**
     * The bid always targets mLastItemSelected, so nothing is sent when no lot is selected.
     * mAuction supplies the percentage-bidding flag for the max bid.
     */
    public void submitBid(final String bidAmount, final String groupId) {

        BidEntry bidEntry = new BidEntry();

        bidEntry.setMaxBid(mAuction.isPercentageBidding(), bidAmount);

        // A null groupId leaves group_id as BidEntry sets it.
        if (groupId != null) {
            bidEntry.group_id = groupId;
        }
        BidController bidController = getBidController();
        AuctionLotSummaryEntry lot = mLastItemSelected;
        if (lot != null) {
            bidController.submitBid(lot.auction.row_id, lot.row_id, bidEntry);
            // The entry is attached to the lot after submission so later views of that lot can
            // read the pending bid.
            lot._bidEntry = bidEntry;
        }

    }

    public void onEventMainThread(WatchItemSuccessEvent event) {
        LogUtil.LOGD(TAG, "(%s) WatchItemSuccessResponse", event.getItemId());
        // The notification id goes in as the position, but updateLotWatchStatus finds the row
        // itself from the lot.
        updateLotWatchStatus(event.isWatching(), event.getLot(), event.getNotificationId());
    }

    /**
     * Sets the lot's flag first, then asks the adapter for its original index. -1 means the lot is
     * not in the current list, so only the object changes.
     */
    public void updateLotWatchStatus(final boolean isWatched, final AuctionLotSummaryEntry lot, int position) {
        LotQueryFragment fragment = getLotQueryFragment();
        if (fragment != null && lot != null) {
            lot.is_watched = isWatched;
            int positionToUpdate = fragment.getOriginalIndexOfWatchedLotFromAdapter(lot);
            if (positionToUpdate != -1) {
                fragment.updateItem(positionToUpdate, lot);
            }
        }
    }

    public void onEventMainThread(WatchItemFailedEvent event) {
        LogUtil.LOGD(TAG, "(%s) WatchItemErrorResponse", event.getItemId());
        // A failed request restores the opposite of the requested state. For example, a failed
        // watch sets is_watched back to false.
        updateLotWatchStatus(!event.isWatching(), event.getLot(), event.getNotificationId());
    }

    /**
     * Asks to join the live room of mAuction. The room opens on the JoinRoomResponseEvent below;
     * without an auction nothing is asked.
     */
    public void joinNowIfPossible() {
        if (mAuction == null) {
            return;
        }
        getAuctionController().joinAuctionRoom(this, mAuction);
    }

    @CallSuper
    public void onEventMainThread(LiveSales.JoinRoomResponseEvent event) {
        // The join response and auction travel in static holders rather than extras, so a second
        // join before LiveSalesActivity reads them would overwrite them.
        Intent intent = new Intent(this, LiveSalesActivity.class);
        JoinRoomDataHolder.setData(event.getJoinRoomResponse());
        AuctionSummaryEntryDataHolder.setData(event.getAuction());

        liveSalesActivityIntent.launch(intent);
    }

    @CallSuper
    public void onEventMainThread(final LiveSales.JoinRoomErrorEvent event) {
        // AuctionLotsActivity instances do not handle join errors here.
        if (this instanceof AuctionLotsActivity) return;

        UserController userController = getUserController();
        // mAuction must be non-null on this path. The registration state picks the reply: declined
        // and pending get their dialogs, and any other state shows the exception crouton.
        if (userController.hasRegistration(mAuction.row_id)) {
            switch (userController.findRegistration(mAuction.row_id).getPendingRegistrationState()) {
                case DECLINED:
                    showDeclinedRegistrationDialog();
                    break;
                case PENDING:
                    StaticNavigationHandler.showPendingRegistrationDialog(this);
                    break;
                default:
                    ClientErrorWrapper.showErrorCrouton(this, event.getException());
                    break;
            }
        } else {
            handleNotRegisteredError(event);
        }
    }

    @Override
    public void showDeclinedRegistrationDialog() {
        new AlertDialog.Builder(this).setTitle(Utils.getStringFromHtml(getResources().getString(R.string.registration_declined_title)))
                .setMessage(getString(R.string.registration_declined_dialog_message, getString(com.mirivo.consumersdk.R.string.app_name)))
                .setNeutralButton(R.string.btnOK, null)
                .show();
    }

    private void handleNotRegisteredError(final LiveSales.JoinRoomErrorEvent event) {
        String errClasss = event.getErrorClass();
        if (!TextUtils.isEmpty(errClasss)) {
            switch (errClasss) {
                // The error class comes from the event; only these two values get dialogs, and any
                // other or empty class shows the exception crouton.
                case "INVALID-ACCESS-TOKEN-ERROR": {
                    showLoginRequiredDialog();
                    break;
                }
                case "REGISTRATION-NOT-FOUND": {
                    showRegisterToBidDialog();
                    break;
                }
                default: {
                    ClientErrorWrapper.showErrorCrouton(this, event.getException());
                    break;
                }
            }
        } else {
            ClientErrorWrapper.showErrorCrouton(this, event.getException());
        }
    }

    /**
     * Prompts the user to register for the auction, either on the website or in the app
     */
    private void showRegisterToBidDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.error_title_unknown).setMessage(R.string.dialog_not_registered)
                .setPositiveButton(R.string.btn_register_to_bid, (dialog, which) -> {
                    // A configured web URL wins: it is formatted with the auction id and opened in
                    // a browser. Otherwise the in-app registration form opens with type 1.
                    final String webUrl = DefaultBuildRules.getInstance().getFeatureAuctionRegistrationUrl();
                    if (!TextUtils.isEmpty(webUrl)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        final String webUrlWithAuctionId = String.format(getString(R.string.registration_url), webUrl, mAuction.row_id);
                        intent.setData(Uri.parse(webUrlWithAuctionId));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, BidderRegistrationActivity.class);
                        AuctionSummaryEntryDataHolder.setData(mAuction);
                        intent.putExtra("registrationType", 1);
                        startActivity(intent);
                    }
                }).setNeutralButton(R.string.btnCancel, null)
                .show();
    }

    /**
     * Any returned Intent carrying filter params replaces mSearchFilterParams and is passed to
     * onSearchFiltersApplied. A null Intent, or one without filter params, keeps the current filters.
     */
    @Override
    public void handleActivityIntentResult(int requestCode, int resultCode, Intent data) {
        // Runs for all three request codes, after the superclass has handled the result.
        super.handleActivityIntentResult(requestCode, resultCode, data);
        if (data != null && data.hasExtra(SearchFiltersActivity.FILTER_PARAMS_KEY)) {
            mSearchFilterParams = data.getParcelableExtra(SearchFiltersActivity.FILTER_PARAMS_KEY);
            onSearchFiltersApplied(mSearchFilterParams);
        }
    }

    /**
     * Empty hook; subclasses override it to requery with the new filters.
     */
    public void onSearchFiltersApplied(SearchFilterParameters inFilterParameters) {

    }

    /**
     * Navigates up to the parent activity declared in the manifest.
     */
    public void navigateUp() {
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The filter params are recreated on every create. After a recreation,
        // onRestoreInstanceState runs later and replaces them with the saved ones.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mAuction = extras.getParcelable(ARG_AUCTION);
        }
        mSearchFilterParams = new SearchFilterParameters();
        if (mAuction != null) {
            mSearchFilterParams.currency = mAuction.currency_code;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home: {
                // check to see if the lot item details exist - if they do then return
                // this activity to the user if they press the back arrow
                if (isDetailsPaneVisible()) {
                    this.getOnBackPressedDispatcher().onBackPressed();
                }
                else {
                    if (isActionBarDrawerIndicatorEnabled()) {
                        return super.onOptionsItemSelected(item);
                    } else {
                        navigateUp();
                    }
                }

                return true;
            }
            // Filters and refresh both fall through to the superclass call after handling, so the
            // item is also offered to it.
            case R.id.menu_filters: {
                onClickMenuFilters();
            }
            break;

            case R.id.menu_refresh: {
                LotQueryFragment lotQueryFragment = getLotQueryFragment();
                if (lotQueryFragment != null) {
                    lotQueryFragment.refresh();
                }
                AnalyticsUtils.getInstance().trackEvent("UI", "ActionBar", "Refresh", null);
            }
            break;
            default: {
                // no-op
            }
            break;

        }
        return super.onOptionsItemSelected(item);
    }
    public List<Fieldset> getFieldsets() {
        final Fieldset[] fieldsets = DefaultBuildRules.getInstance().getLotQueryFieldsets();
        // Returns null rather than an empty list when build rules define no fieldsets.
        return fieldsets != null ? Arrays.asList(fieldsets) : null;
    }
}
