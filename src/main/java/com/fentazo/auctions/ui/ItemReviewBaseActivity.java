/*
 * Base screen for reviewing one auction lot. It hosts a lot review fragment supplied by a subclass
 * and drives the action bar's watch, share, search and refresh items against that fragment. Bid,
 * proxy-bid, jump-the-bid and buy-now clicks go through sign-in and bidder-registration checks.
 * They end in a direct buy-now bid or a launch of the place-bid screen. Results from the sign-in
 * and place-bid screens come back through two launchers registered at construction and are fed
 * back into the fragment. On back, the current lot summary and an updated flag are returned to the
 * caller.
 */
package com.fentazo.auctions.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import com.fentazo.auctions.FlashAuctionItemReviewFragment;
import com.fentazo.auctions.LotDescriptionDialogFragment;
import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.Manager;
import com.fentazo.auctions.controller.BidController;
import com.fentazo.auctions.controller.LotController;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.event.BidSubmitErrorEvent;
import com.fentazo.auctions.event.BidSubmitResponseEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.err.AuctionRegistrationRequiredException;
import com.fentazo.auctions.svc.err.ClientErrorWrapper;
import com.fentazo.auctions.svc.err.ServerException;
import com.fentazo.auctions.svc.job.bid.CreateBidsJob;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.GroupEntry;
import com.fentazo.auctions.svc.node.Lot360ImagesRecord;
import com.fentazo.auctions.svc.node.LotImageRecord;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.AuctionSummaryEntryDataHolder;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.EmailUtil;
import com.fentazo.auctions.util.MenuDrawerActivity;
import com.fentazo.auctions.util.StaticNavigationHandler;
import com.fentazo.auctions.util.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Abstract: subclasses must supply getLotItemReviewFragment and onWatchLot, and usually override
 * createOptionsMenu, getAuction and getAuctionLotSummaryEntry, whose defaults here yield no menu
 * and null values.
 */
public abstract class ItemReviewBaseActivity extends MenuDrawerActivity
        implements LotItemReviewFragment.Listener,
                   LotQueryFragment.LotItemClickListener,
        LotQueryFragment.WatchLotCallback {

    /**
     * These codes are never handed to the platform; they only tell handleActivityIntentResult
     * which of the two launchers produced a result.
     */
    public static final int ARG_AUTH_REQUEST       = 123;
    public static final int ARG_PLACEBID_REQUEST   = 122;

    public static final String TAG = ItemReviewBaseActivity.class.getName();
    /**
     * Intent extra key naming which kind of item the review screen shows; the two values below are
     * built from class names so they cannot collide with each other.
     */
    public static final String ARG_ITEM_TYPE =
            ItemReviewBaseActivity.class.getName() + ".ItemType";
    /**
     * Class name and fragment simple name are joined with no separator, unlike ARG_ITEM_TYPE which
     * adds ".ItemType".
     */
    public static final String ARG_ITEM_TYPE_LOT =
            ItemReviewBaseActivity.class.getName() +
                    LotItemReviewFragment.class.getSimpleName();
    public static final String ARG_ITEM_TYPE_FLASH_AUCTION =
            ItemReviewBaseActivity.class.getName() +
                    FlashAuctionItemReviewFragment.TAG;

    protected SearchView mSearchView;
    /**
     * Reported back to the caller on back press; setLotDetailsUpdated only changes it when lot
     * details are swipeable, so otherwise it keeps the default false unless written directly.
     */
    public boolean isLotDetailsUpdated;

    /**
     * Registered in a field initializer because registerForActivityResult must run before the
     * activity is started; each callback tags its result with the matching request code.
     */
    private final ActivityResultLauncher authActivityIntentLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> handleActivityIntentResult(ARG_AUTH_REQUEST, result.getResultCode(), result.getData()));


    private final ActivityResultLauncher placeBidActivityIntentLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> handleActivityIntentResult(ARG_PLACEBID_REQUEST, result.getResultCode(), result.getData()));
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A lot fragment asks for the sign-in screen; the result comes back as ARG_AUTH_REQUEST.
     */
    @Override
    public void onAuthIntentCall(final Intent intent, int requestCode) {
        // The requestCode argument is ignored; every result from this launcher is handled as
        // ARG_AUTH_REQUEST.
        authActivityIntentLauncher.launch(intent);
    }

    @Override
    public void handleActivityIntentResult(int requestCode, int resultCode, Intent data) {
        // The fragment may be null, so both branches below guard every use of it.
        LotItemReviewFragment fragment = getLotItemReviewFragment();

        // Cancelled or failed results of either kind fall through and do nothing.
        if (requestCode == ARG_AUTH_REQUEST && resultCode == Activity.RESULT_OK) {
            if (fragment != null) {
                // Re-applies the fragment's own current entry so its setter runs again now that
                // the user is signed in.
                fragment.setLotDetailEntry(fragment.getLotDetailEntry());
            }
            // Runs whether or not a fragment exists; the hook is empty here.
            userLoggedIn();

        } else if (requestCode == ARG_PLACEBID_REQUEST && resultCode == Activity.RESULT_OK) {
            // The place-bid screen returns the possibly refreshed lot summary and whether a bid
            // was actually placed.
            final AuctionLotSummaryEntry lotSummary =
                    data.getParcelableExtra(BasePlaceBidActivity.EXTRA_LOT_SUMMARY);
            final boolean isBidPlaced = data.getBooleanExtra(BasePlaceBidActivity.EXTRA_IS_BID_PLACED, false);

            if (fragment != null) {
                setLotDetailsUpdated(true);
                fragment.setOutbidAlertEnabled(isBidPlaced);
                // The second argument is true unless the lot has an auction with a realtime server
                // URL: a null summary or a summary with no auction gives true, and an auction with
                // a URL gives false.
                fragment.setLotSummary(lotSummary, !(lotSummary != null &&
                                            lotSummary.getAuction() != null &&
                                            lotSummary.auction.getRealtimeServerUrl() != null));
                // Notified after the alert flag and summary are set, so the fragment reacts to the
                // new values.
                fragment.onLotStateChanged();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false from onCreateOptionsMenu keeps the menu hidden, so with the default
        // createOptionsMenu no items are configured at all.
        boolean hasMenu = createOptionsMenu(menu);
        if (!hasMenu) return false;

        // get the Watch action bar item
        MenuItem item = menu.findItem(R.id.menu_watch);

        if (item != null) {
            initWatchActionBarItem(item);
        }

        MenuItem shareItem = menu.findItem(R.id.menu_share);

        // Share and search are mutually exclusive when share is enabled: showing share hides the
        // search item, which reuses the item variable.
        if (shareItem != null) {
            boolean shareEnabled = DefaultBuildRules.getInstance()
                    .isShareActionBarItemEnabled();

            if (shareEnabled) {
                shareItem.setVisible(true);
                item = menu.findItem(R.id.menu_search);
                if (item != null) {
                    item.setVisible(false);
                }
            }
            else {
                shareItem.setVisible(false);
            }
        }

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final MenuItem searchItem = menu.findItem(R.id.menu_search);
        if (searchItem != null) {
            // The search item's action view comes from the menu resource; the hint is set here for
            // every build.
            mSearchView = (SearchView) searchItem.getActionView();
            if (mSearchView != null) {
                mSearchView.setQueryHint(
                        getResources().getString(R.string.actionbar_search_hint));
            }

            // For the Bonhams brand, override the search hint color and hide the
            // search hint icon by setting the "mSearchHintIcon" field via reflection.
            if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
                if (mSearchView != null) {
                    // For this brand build the hint is set again and its text colour is changed on
                    // the SearchView's inner text field.
                    mSearchView .setQueryHint(
                            getResources().getString(R.string.actionbar_search_hint));
                    EditText editText = mSearchView.findViewById(com.mirivo.consumersdk.R.id.search_src_text);
                    editText.setHintTextColor(ContextCompat.getColor(
                            this,R.color.grey_transparent33));
                }
                // Reflection reads a private field of SearchView; any failure, such as the field
                // not existing, only prints the stack trace and leaves the default icon.
                try {
                    Field mSearchHintIcon = SearchView.class.getDeclaredField("mSearchHintIcon");
                    mSearchHintIcon.setAccessible(true);
                    Drawable mSearchHintIconDrawable = (Drawable) mSearchHintIcon.get(mSearchView);
                    if (mSearchHintIconDrawable != null) {
                        // Zero bounds make the hint icon draw at no size, hiding it without
                        // removing the drawable.
                        mSearchHintIconDrawable.setBounds(0, 0, 0, 0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Submitting collapses the search and opens the catalog results for the auction from
            // getAuction(), null by default, with the typed query; returning false leaves the
            // SearchView's own submit handling in place.
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    searchItem.collapseActionView();
                    Intent _intent = new Intent(ItemReviewBaseActivity.this, CatalogResultsActivity.class);

                    _intent.putExtra(CatalogBaseActivity.ARG_AUCTION, getAuction());
                    _intent.putExtra(CatalogResultsActivity.SEARCH_QUERY_KEY, s);
                    startActivity(_intent);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Forwards each text change with the current iconified state to the subclass
                    // hook.
                    onSearchViewQueryTextChange(mSearchView.isIconified(),s);
                    return false;
                }
            });

            // Losing focus collapses the item and reports a close; gaining focus reports a click
            // and sends an empty query so the subclass can start from a blank search.
            mSearchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    searchItem.collapseActionView();
                    onSearchViewClose();
                } else {
                    onSearchClick();
                    onSearchViewQueryTextChange(mSearchView.isIconified(),"");
                }
            });
            // For this brand build, opening and closing come from SearchView's own click and close
            // listeners; other builds treat the action view attaching to the window as opening and
            // detaching as closing.
            if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
                mSearchView.setOnCloseListener(() -> {
                    onSearchViewClose();
                    return false;
                });
                mSearchView.setOnSearchClickListener(v -> {
                    mSearchView.setFocusable(true);
                    mSearchView.requestFocusFromTouch();
                    onSearchClick();
                });
            }
            else {
                mSearchView.addOnAttachStateChangeListener(
                        new View.OnAttachStateChangeListener() {
                            @Override
                            public void onViewAttachedToWindow(View v) {
                                // Focus is requested from touch so the text field is ready for
                                // input as soon as the view appears.
                                mSearchView.setFocusable(true);
                                mSearchView.requestFocusFromTouch();
                                onSearchClick();
                            }

                            @Override
                            public void onViewDetachedFromWindow(View v) {
                                onSearchViewClose();
                            }
                        }
                );
            }
        }
        // Returning true displays the menu prepared above.
        return true;
    }

    /**
     * Called from onCreateOptionsMenu(); the menu is only set up if this returns true.
     * Derived classes specify which options menu is needed.
     */
    public boolean createOptionsMenu(Menu menu) {
        // Subclasses inflate their menu here and return true; the base returns false so no menu is
        // shown.
        return false;
    }

    /**
     * These three search hooks are empty here and are only called from the search listeners and
     * back handling above.
     */
    public void onSearchClick() {}
    public void onSearchViewClose() {}
    public void onSearchViewQueryTextChange(boolean isIconified, String queryString) {}

    /**
     * The watch icon reflects the fragment's isLotWatched(); with no fragment the icon from the
     * menu resource is left unchanged.
     */
    public void initWatchActionBarItem(MenuItem watchMenuItem) {
        LotItemReviewFragment fragment = getLotItemReviewFragment();
        if (fragment != null) {
            setActionBarItemWatchIcon(watchMenuItem, fragment.isLotWatched());
        }
    }

    /**
     * isPast true selects the watched icon, false the unwatched one; the white theme uses the dark
     * variants, giving four possible drawables.
     */
    public void setActionBarItemWatchIcon(MenuItem item, boolean isPast) {
        BaseApplication app = BaseApplication.getAppInstance();
        Manager manager = null;

        if (app != null) {
            BrandingController branding = app.getBrandingController();
            if (branding != null) {
                manager = branding.getColorManager();
            }
        }

        // A missing application instance, branding controller or colour manager falls back to the
        // non-white theme icons.
        boolean theme = (manager != null) ? manager.isUsingWhiteTheme() : false;

        if (isPast) {
            item.setIcon(theme ? R.drawable.icon_menu_watched_dark :
                                 R.drawable.icon_menu_watched);
        } else {
            item.setIcon(theme ? R.drawable.icon_menu_watch_dark :
                                 R.drawable.icon_menu_watch);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final LotItemReviewFragment fragment = getLotItemReviewFragment();

        switch (item.getItemId()) {
            case R.id.menu_refresh:
                // With swipeable lot details only the single-pane subclass refreshes its fragment
                // with refresh(); other subclasses do nothing here. Without it, the fragment
                // reloads its lot or profile instead.
                if (DefaultBuildRules.getInstance().isFeatureLotDetailsSwipeable()) {
                    if (this instanceof ItemReviewSinglePaneActivity) {
                        ItemReviewSinglePaneActivity singlePaneActivity = (
                                (ItemReviewSinglePaneActivity) this);
                        LotItemReviewFragment reviewFragment =
                                singlePaneActivity.getLotItemReviewFragment();
                        if (reviewFragment != null) {
                            reviewFragment.refresh();
                        }
                    }
                } else {
                    if (fragment != null) {
                        fragment.reloadLotOrProfile();
                    }
                }
                // The refresh event is tracked even when no fragment was refreshed.
                AnalyticsUtils.getInstance().trackEvent("UI",
                        "ActionBar",
                        "Refresh",
                        null);
                break;

            case R.id.menu_search: {
                AnalyticsUtils.getInstance().trackEvent("UI",
                        "ActionBar",
                        "Search",
                        null);
                // Returning false lets normal menu handling continue, so the search action view
                // still expands after the event is tracked.
                return false;
            }
            case R.id.menu_share: {
                if (DefaultBuildRules.getInstance().isFeatureLotDetailsSwipeable()) {
                    if (this instanceof ItemReviewSinglePaneActivity) {
                        ItemReviewSinglePaneActivity singlePaneActivity = (
                                (ItemReviewSinglePaneActivity) this);
                        LotItemReviewFragment reviewFragment =
                                singlePaneActivity.getLotItemReviewFragment();
                        if (reviewFragment != null) {
                            reviewFragment.shareLot();
                        }
                    }
                } else {
                    if (fragment != null) {
                        fragment.shareLot(); // Share featur will be call on this.
                    }
                }
                break;
            }
            case R.id.menu_watch:
                if (fragment != null) {
                    boolean isLoggedIn = AuthController.getInstance().isRegistered();
                    boolean isNetworkAvailable =
                            com.fentazo.auctions.util.Utils.isNetworkAvailable();

                    // Online but not logged in: ask the user to log in.
                    if (!(isLoggedIn && isNetworkAvailable) && isNetworkAvailable) {
                        new AlertDialog.Builder(ItemReviewBaseActivity.this)
                                .setTitle(R.string.error_title_unknown)
                                .setMessage(getString(R.string.dialog_login_required_to_watch))
                                .setPositiveButton(R.string.btnLogin,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The alternate login screen is started with
                                                // startActivity and reports nothing back.
                                                // AuthActivity goes through the launcher, so only
                                                // that path reaches handleActivityIntentResult.
                                                if (DefaultBuildRules.getInstance().isFeatureAuth0Login() && !AuthController.getInstance().isRegistered()) {

                                                    startActivity(
                                                            BaseApplication.getAppInstance().getAuthLogin()
                                                                    .getLock()
                                                                    .newIntent(ItemReviewBaseActivity.this)
                                                    );
                                                } else {
                                                    Intent authIntent = new Intent(ItemReviewBaseActivity.this, AuthActivity.class);
                                                    authIntent.putExtra(AuthActivity.ARG_RETURN_TO_CALLER, true);
                                                    authActivityIntentLauncher.launch(authIntent);
                                                }
                                            }
                                        })
                                .setNeutralButton(R.string.btnCancel, null).show();
                    } else if (isNetworkAvailable) {
                        // The icon switches to the opposite of the current isLotWatched() state
                        // immediately, before any server response. onWatchLotError later rebuilds
                        // the menu.
                        boolean isWatched = !fragment.isLotWatched();
                        // The icon flips before any server response; if the request fails,
                        // onWatchLotError rebuilds the menu so the icon is redrawn from the
                        // fragment's state.
                        onLotWatchStatusChanged(item, isWatched);
                        // isLotWatched() still reads the state from before the toggle, so a
                        // watched lot is unwatched and an unwatched one is watched.
                        if (fragment.isLotWatched()) {
                            fragment.unwatchLot();
                            AnalyticsUtils.getInstance().trackUnwatchLotEvent();
                        } else {
                            // The alert needs a lot entry, but watchLot and the analytics
                            // event run either way.
                            AuctionLotSummaryEntry lotDetailEntry = fragment.getLotDetailEntry();
                            if (lotDetailEntry != null) {
                                String msg;
                                // The build rules choose between an icon alert showing a fixed
                                // following message and a plain alert built from the lot title.
                                if (DefaultBuildRules.getInstance().isUsingIconCroutonMessage()){
                                    msg = getString(R.string.you_following_lot);
                                    msg = BrandingController.transformToHybridText(msg);
                                    CroutonWrapper.showAlertWithIcon(ItemReviewBaseActivity.this,
                                            DefaultBuildRules.getInstance().watchArtistLotsCroutonMessage(msg));
                                } else {
                                    CroutonWrapper.showAlert(ItemReviewBaseActivity.this,
                                            DefaultBuildRules.getInstance().watchArtistLotsCroutonMessage(lotDetailEntry.title));
                                }
                            }
                            fragment.watchLot();
                            AnalyticsUtils.getInstance().trackWatchLotEvent();
                        }
                    } else {
                        // Offline: nothing is toggled and the icon is left as it was.
                        CroutonWrapper.showAlert(ItemReviewBaseActivity.this, R.string.error_no_network);
                    }
                }
                break;
            default:
                // Items not handled here go to the parent, such as drawer or home handling.
                return super.onOptionsItemSelected(item);
        }
        // Every handled item except search reports the selection as consumed.
        return true;
    }

    /**
     * Overridable hook; by default it only redraws the watch icon with the new state.
     */
    public void onLotWatchStatusChanged(MenuItem item, boolean isPast) {
        setActionBarItemWatchIcon(item, isPast);
    }

    @Override
    public void onBackButtonPressed() {
        // With the search expanded, back only closes the search and keyboard; a further back press
        // returns the result and leaves.
        if (mSearchView != null && !mSearchView.isIconified()){
            hideKeyboard();
            mSearchView.onActionViewCollapsed();
            onSearchViewClose();
        }
        else {
            // The result carries the lot summary from getAuctionLotSummaryEntry(), null by
            // default, and the updated flag. The socket error flag is added only when a fragment
            // exists.
            Bundle data = new Bundle();
            data.putParcelable(LotItemReviewFragment.EXTRA_AUCTION_LOT_SUMMARY_ENTRY, getAuctionLotSummaryEntry());
            data.putBoolean(LotItemReviewFragment.EXTRA_IS_LOT_DETAILS_UPDATED, isLotDetailsUpdated());
            // The launching intent is reused as the result, so the caller gets back its own extras
            // plus the ones added here.
            Intent intent = getIntent();
            LotItemReviewFragment lotItemFragment = (LotItemReviewFragment) getLotItemReviewFragment();
            if (lotItemFragment != null)
                data.putBoolean(LotItemReviewFragment.EXTRA_IS_ERROR_RECEIVED_FOR_NETWORK, lotItemFragment.isSocketErrorShown());
            intent.putExtras(data);
            // RESULT_OK is set on every exit through this branch, whether or not anything changed.
            setResult(Activity.RESULT_OK, intent);
            super.onBackButtonPressed();
        }
    }

    /**
     * Does nothing when no view has focus, because the window token is taken from the focused
     * view.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * May return null; callers in this class check for that before using the fragment.
     */
    public abstract LotItemReviewFragment getLotItemReviewFragment();

    /**
     * NONE, APPROVED and PENDING move on toward bidding, DECLINED shows the declined dialog, and
     * any other state does nothing.
     */
    public void checkForUserRegistrationStatus(
            RegistrationEntry.PendingRegistrationState pendingRegistrationState,
            boolean isProxy,
            boolean isJumpTheBid,
            boolean isBuyNow) {
        // need to check if user is approved
        switch (pendingRegistrationState) {
            case NONE:
            case APPROVED:
            case PENDING:
                // The following check only applies to single lot timed auctions
                // of real estate hybrid builds
                AuctionSummaryEntry auction = null;
                AuctionLotSummaryEntry auctionLotSummaryLot = null;
                // The fragment's loaded lot is preferred; otherwise the subclass's lot summary and
                // its auction are used.
                if (getLotItemReviewFragment() != null &&
                        getLotItemReviewFragment().getLotDetailEntry() != null) {
                    auctionLotSummaryLot = getLotItemReviewFragment().getLotDetailEntry();
                    auction = auctionLotSummaryLot.auction;
                } else {
                    auctionLotSummaryLot = getAuctionLotSummaryEntry();
                    auction = auctionLotSummaryLot.auction;
                }

                // The extra gate applies only to real-estate hybrid builds with a timed auction
                // holding exactly one lot, for example lot_count 1 and timed gives true, while
                // lot_count 2 gives false.
                boolean isTimedAuction = DefaultBuildRules.getInstance().isRealEstateHybrid() && auction != null &&
                        auction.lot_count == 1 &&
                        auction.isTimedAuction();

                // In that case a PENDING registration stops with the pending dialog, and an
                // auction that has not started and is not timed-then-live stops with an alert.
                // Elsewhere PENDING proceeds to bidding like APPROVED.
                if (isTimedAuction) {
                    if (pendingRegistrationState == RegistrationEntry.PendingRegistrationState.PENDING) {
                        StaticNavigationHandler.showPendingRegistrationDialog(this);
                        return;
                    }
                    if (!auction.isStarted() && !auction.isTimedThenLiveAuction()) {
                        CroutonWrapper.showAlert(this, R.string.auction_not_started_yet);
                        return;
                    }
                }

                //user has succesfully registered so place the Bid
                if (isBuyNow) {
                    // If the user pressed the buy now button, place a direct bid.
                    BidController bidController =
                            BaseApplication.getAppInstance().getBidController();
                    // A buy-now bid uses the lot's minimum auto-sell price as the maximum bid and
                    // is submitted directly by auction and lot row ids. Its outcome arrives as the
                    // bid submit events handled below.
                    String sellPrice = auctionLotSummaryLot.getMinimumAutoSellPrice().getValue();

                    BidEntry bidEntry = new BidEntry();
                    bidEntry.max_bid = sellPrice;

                    // make the bid
                    bidController.submitBid(auctionLotSummaryLot.auction.row_id, auctionLotSummaryLot.row_id, bidEntry);
                } else {
                    // open place bid activity
                    Intent intent = new Intent(this, PlaceBidActivity.getActivityClass());
                    // The place-bid screen receives the same lot the checks above used: the
                    // fragment's entry if loaded, else the subclass summary.
                    if (getLotItemReviewFragment() != null &&
                            getLotItemReviewFragment().getLotDetailEntry() != null) {
                        intent.putExtra("auction_info", getLotItemReviewFragment().getLotDetailEntry());
                    } else {
                        intent.putExtra("auction_info", getAuctionLotSummaryEntry());
                    }
                    // Mode 2 marks a proxy bid and 1 a normal bid, passed under the ".mode" key.
                    int bidMode = isProxy ? 2 : 1;
                    intent.putExtra(".mode", bidMode);
                    intent.putExtra(BasePlaceBidActivity.EXTRA_IS_JUMP_THE_BID, isJumpTheBid);

                    // Launched through the place-bid launcher, so its result returns as
                    // ARG_PLACEBID_REQUEST.
                    placeBidActivityIntentLauncher.launch(intent);
                }
                break;
            case DECLINED:
                // registration was declined
                showDeclinedRegistrationDialog();
                break;
        }
    }

    public void showDeclinedRegistrationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.registration_declined_title)
                .setMessage(getString(R.string.registration_declined_dialog_message, getString(com.mirivo.consumersdk.R.string.app_name)))
                .setNeutralButton(R.string.btnOK, null);

        boolean contactNumberIsAvailable = DefaultBuildRules.getInstance().getContactPhoneNumber() != null;
        boolean contactEmailIsAvailble = DefaultBuildRules.getInstance().getContactEmailAddress() != null;
        DialogInterface.OnClickListener callPositiveClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callContactUsNumber();
            }
        };
        DialogInterface.OnClickListener emailClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendContactUsEmail();
            }
        };

        // Both phone and email give a call button plus an email button, phone only gives a call
        // button, and email only gives an email button. With neither, just OK is shown.
        if (contactNumberIsAvailable || contactEmailIsAvailble) {
            builder.setPositiveButton(contactNumberIsAvailable
                    ? R.string.registration_contact_us
                    : R.string.registration_contact_us_email,
                    contactNumberIsAvailable ? callPositiveClickListener : emailClickListener);

            if (contactNumberIsAvailable && contactEmailIsAvailble) {
                builder.setNegativeButton(R.string.registration_contact_us_email, emailClickListener);
            }
        }

        builder.show();
    }

    public void callContactUsNumber() {
        // ACTION_DIAL opens the dialer prefilled with the configured number and does not place the
        // call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ DefaultBuildRules.getInstance().getContactPhoneNumber()));
        startActivity(callIntent);
    }

    public void sendContactUsEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The mail MIME type steers the chooser toward email apps; only the recipient is filled
        // in.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {DefaultBuildRules.getInstance().getContactEmailAddress()});
        startActivity(Intent.createChooser(emailIntent, getString(R.string.send_email_title)));
    }
    @Override
    public void onLotItemClick(int position, AuctionLotSummaryEntry item) {
        // When lot review is disabled by the build rules, taps on lot list items are ignored.
        if (!DefaultBuildRules.getInstance().isLotItemReviewEnabled())
            return;

        Intent intent = new Intent(this, ItemReviewSinglePaneActivity.class);
        // Opens a new single-pane review for the tapped lot, marked as a lot item rather than a
        // flash auction.
        intent.putExtra(ItemReviewBaseActivity.ARG_ITEM_TYPE, ItemReviewBaseActivity.ARG_ITEM_TYPE_LOT);
        intent.putExtra(LotItemReviewFragment.EXTRA_LOT_ITEM, item);

        startActivity(intent);
    }

    @Override
    public void onItemThumbnailClick(LotImageRecord[] images, ImageView imageView, int position) {
            com.fentazo.auctions.util.Utils.openImageViewer(this, imageView, images, position);
    }

    @Override
    public void onJumpTheBidClick(AuctionLotDetailEntry lotDetailEntry, boolean launchAuthActivity) {
        // The four bid callbacks differ only in the flags passed to placeBidClick: jump-the-bid,
        // plain, buy-now and proxy.
        placeBidClick(lotDetailEntry, launchAuthActivity, false, true, false);
    }

    @Override
    public void onPlaceBidClick(AuctionLotDetailEntry lotDetailEntry, boolean launchAuthActivity) {
        placeBidClick(lotDetailEntry, launchAuthActivity, false, false, false);
    }

    @Override
    public void onBuyNowClick(AuctionLotDetailEntry lotDetailEntry, boolean launchAuthActivity) {
        placeBidClick(lotDetailEntry, launchAuthActivity, false, false, true);
    }

    @Override
    public void onPlaceProxyBidClick(AuctionLotDetailEntry lotDetailEntry, boolean launchAuthActivity) {
        placeBidClick(lotDetailEntry, launchAuthActivity, true, false, false);
    }

    @Override
    public void onDescriptionClick(View view, AuctionLotDetailEntry lotDetailEntry) {
        if (lotDetailEntry != null) {
            // The view's on-screen y position, anchor[1], tells the description dialog where to
            // place itself.
            int[] anchor = new int[2];
            view.getLocationOnScreen(anchor);
            LotDescriptionDialogFragment dialogFragment =
                    LotDescriptionDialogFragment.newInstance(lotDetailEntry, anchor[1]);
            dialogFragment.show(getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    public void onLotDetailResponse(AuctionLotDetailEntry entry) {
        // invalidate to update the watch star.
        invalidateOptionsMenu();
    }

    @Override
    public void onLotDetailErrorResponse(Exception error) {
        // invalidate to update the watch star.
        invalidateOptionsMenu();
    }

    @Override
    public abstract void onWatchLot(AuctionLotSummaryEntry list, boolean isAdding);

    @Override
    public void onWatchLotItemClick(int position, AuctionLotSummaryEntry item) {
        // Signed-in users toggle the list item's watch through the lot controller, which is also
        // given the list position. Others are offered a login dialog.
        if (AuthController.getInstance().isRegistered()) {
            LotController controller =
                    ((BaseApplication)getApplication()).getLotController();
            if (!item.is_watched()) {
                controller.watchLotAt(item, position);
            } else {
                controller.unwatchLotAt(item, position);
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error_title_unknown)
                    .setMessage(R.string.dialog_login_required_to_watch)
                    .setPositiveButton(R.string.btnLogin, (dialog, which) -> {
                        if (DefaultBuildRules.getInstance().isFeatureAuth0Login() && !AuthController.getInstance().isRegistered()) {

                            startActivity(
                                    BaseApplication.getAppInstance()
                                            .getAuthLogin()
                                            .getLock()
                                            .newIntent(this)
                            );
                        } else {
                            // This login path uses plain startActivity, unlike the menu watch
                            // action, so no result reaches handleActivityIntentResult.
                            Intent authIntent = new Intent(this, AuthActivity.class);
                            authIntent.putExtra(AuthActivity.ARG_RETURN_TO_CALLER, true);

                            startActivity(authIntent);
                        }
                    })
                    .setNeutralButton(R.string.btnCancel, null).show();
        }
    }

    @Override
    public void onWatchLotError(Exception error, String title) {
        // The lot title is inserted into the error message, and the rebuilt menu undoes the
        // optimistic icon change made when watch was tapped.
        CroutonWrapper.showAlert(this,
                getString(R.string.details_watch_item_error, title));
        invalidateOptionsMenu();
    }

    @Override
    public void onWatchArtistError(Exception error) {

    }

    /**
     * Signed-in users go to checkForUserRegistrationStatus with a state chosen from bypass,
     * existing registration or unified registration. Otherwise they are sent to register; users
     * who are not signed in are sent to log in first.
     */
    public void placeBidClick(AuctionLotSummaryEntry item,
                              boolean launchAuthActivity,
                              boolean isProxy,
                              boolean isJumpTheBid,
                              boolean isBuyNow) {

        if (AuthController.getInstance().isRegistered()) {
            String auctionRowId = item.auction.row_id;
            UserController userController = getUserController();

            boolean isRegistered = userController.hasRegistration(auctionRowId);
            // The bypass rule is checked before the user's registration, so on such builds every
            // signed-in user is treated as APPROVED.
            if (DefaultBuildRules.getInstance().isBypassingBidderRegistration()) {
                //bidder registration is bypassed for this brand
                checkForUserRegistrationStatus(RegistrationEntry.PendingRegistrationState.APPROVED,
                        isProxy, isJumpTheBid, isBuyNow);
            } else if (isRegistered) {
                // get the user's registration for this auction
                RegistrationEntry registration =
                        userController.findRegistration(auctionRowId);
                RegistrationEntry.PendingRegistrationState state =
                        registration.getPendingRegistrationState();

                checkForUserRegistrationStatus(state, isProxy, isJumpTheBid, isBuyNow);
            }
            else {
                // The auction has not been approved yet so check if bidder
                //registration is supported
                if (DefaultBuildRules.getInstance().useUnifiedRegistration()) {
                    // With unified registration, an unregistered user is treated as NONE and can
                    // continue to the place-bid screen.
                    checkForUserRegistrationStatus(RegistrationEntry.PendingRegistrationState.NONE,
                            isProxy, isJumpTheBid, isBuyNow);
                }
                else {
                    String registrationUrl =
                            DefaultBuildRules.getInstance().getFeatureAuctionRegistrationUrl();

                    if (!TextUtils.isEmpty(registrationUrl)) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        // The registration URL string resource is formatted with the configured
                        // base URL and the auction row id.
                        browserIntent.setData(Uri.parse(
                                String.format(getString(R.string.registration_url),
                                        registrationUrl, item.auction.row_id)));
                        startActivity(browserIntent);
                    } else {
                        // default registration
                        Intent intent = new Intent(this, BidderRegistrationActivity.class);
                        // The auction is handed to the registration screen through a shared data
                        // holder, not as an intent extra.
                        AuctionSummaryEntryDataHolder.setData(item.auction);
                        intent.putExtra("registrationType", 0);
                        startActivity(intent);
                    }

                    AnalyticsUtils.getInstance().trackEvent("App",
                            "ItemDetails",
                            "RegisterToBid",
                            null);
                }
            }
        } else {
            // launchAuthActivity true opens login straight away; false asks first with a dialog.
            if (launchAuthActivity) {
                startAuthActivity();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.error_title_unknown)
                        .setMessage(R.string.dialog_login_required_placebid)
                        .setPositiveButton(R.string.btnLogin, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startAuthActivity();
                            }
                        })
                        .setNeutralButton(R.string.btnCancel, null).show();
            }
        }
    }

    /**
     * Default null; used as the auction extra when a search is submitted.
     */
    public AuctionSummaryEntry getAuction() {
        return null;
    }

    /**
     * Default null; used as the fallback lot for bidding and as the lot returned on back.
     */
    public AuctionLotSummaryEntry getAuctionLotSummaryEntry() {
        return null;
    }

    public void onEventMainThread(BidSubmitErrorEvent event) {
        //display common alert view for bid submit error
        if (event.getError() instanceof
                AuctionRegistrationRequiredException) {
            String msg = DefaultBuildRules.getInstance().
                    errorMessageAuctionRegistrationRequired();
            if (!TextUtils.isEmpty(msg)) {
                ClientErrorWrapper.showErrorCrouton(this,
                        new Throwable(msg));
            }
            else {
                ClientErrorWrapper.showErrorCrouton(this, event.getError());
            }
        } else if (event.getError() instanceof ServerException ||
                event.getError() instanceof CreateBidsJob.BidSubmitException) {
            ClientErrorWrapper.showErrorCrouton(this, event.getError());
        } else {
            ClientErrorWrapper.showErrorCrouton(this, new Throwable(getString(R.string.error_unknown)));
        }
    }

    public void onEventMainThread(BidSubmitResponseEvent event) {
        // A successful bid marks the lot as updated, which only sticks when lot details are
        // swipeable.
        setLotDetailsUpdated(true);
    }

    @Override
    public void onShowGroupDetailsClick(AuctionLotDetailEntry lotDetailEntry) {
        //get winning or loosing group and open corresponding group details page
        BidEntry bidEntry = lotDetailEntry.getBidEntry();
        // The first registration for the lot's auction is used to look up the group the bid
        // belongs to.
        RegistrationEntry registrationEntry = getUserController().getCustomer().getRegistrations(lotDetailEntry.getAuction().getRowId())[0];
        GroupEntry selectedGroupEntry = registrationEntry.getEitherOrEntry().getGroup(bidEntry.getGroupId());
        if (selectedGroupEntry == null) {
            // cannot find it go for default
            selectedGroupEntry = new GroupEntry(bidEntry.getGroupId(), "1", 1);
        }

        Intent intent = new Intent(this, GroupDetailsActivity.class);
        intent.putExtra("com.fentazo.auctions.ui.auctionLotSummaryEntry", lotDetailEntry);
        intent.putExtra("com.fentazo.auctions.ui.selectedGroupEntry", selectedGroupEntry);
        startActivity(intent);
    }

    @Override
    public void openGroupDetails(AuctionLotDetailEntry lotDetailEntry) {
    }

    public void on360ImageDisplayClick(AuctionLotDetailEntry lotDetailEntry, int position) {
        Lot360ImagesRecord[] imagesRecords = lotDetailEntry.get360ImagesRecords();
        // The array is copied into an ArrayList because the parcelable list extra requires one.
        ArrayList<Lot360ImagesRecord> dataList = new ArrayList<>(imagesRecords.length);
        Collections.addAll(dataList, imagesRecords);

        Intent intent = new Intent(this, Lot360ImagesRecordsActivity.class);
        intent.putParcelableArrayListExtra(Lot360ImagesRecordsActivity.EXTRA_360_IMAGE_RECORDS, dataList);
        intent.putExtra(Lot360ImagesRecordsActivity.EXTRA_SELECTED_POSITION, position);
        startActivity(intent);
    }

    public void onRequestConditionReportClick(AuctionLotDetailEntry lotDetailEntry) {
        AuctionSummaryEntry auction = lotDetailEntry.getAuction();
        String emailAddress  = auction.contact_condition_report_email;
        String auctionTitle = auction.title;
        String lotNumber    = lotDetailEntry.getLotNumber();

        // Without a condition report address for the auction nothing happens.
        if (emailAddress == null) return;

        String subject =  getString(R.string.request_condition_report_email_subject_format, lotNumber, auctionTitle);
        String body    =  getString(R.string.request_condition_report_email_text_format, lotNumber, auctionTitle);
        // Subject and body are formatted with the lot number and auction title, then passed
        // through the branding text transform before sending.
        subject = BrandingController.transformToHybridText(subject);
        body = BrandingController.transformToHybridText(body);

        EmailUtil.sendEmail(this, emailAddress, subject, body, "");
    }

    public void startAuthActivity() {
        // Same two login paths as the watch dialog; only the AuthActivity path uses the launcher
        // and calls back into handleActivityIntentResult.
        if (DefaultBuildRules.getInstance().isFeatureAuth0Login() && !AuthController.getInstance().isRegistered()) {

            startActivity(
                    BaseApplication.getAppInstance()
                            .getAuthLogin()
                            .getLock()
                            .newIntent(this)
            );
        } else {
            Intent authIntent = new Intent(this, AuthActivity.class);
            authIntent.putExtra(AuthActivity.ARG_RETURN_TO_CALLER, true);
            authActivityIntentLauncher.launch(authIntent);
        }
    }

    public boolean isLotDetailsUpdated() {
        return isLotDetailsUpdated;
    }

    public void setLotDetailsUpdated(boolean isLotDetailsUpdated) {
        // Only stored when lot details are swipeable; otherwise calls leave the flag unchanged.
        if (DefaultBuildRules.getInstance().isFeatureLotDetailsSwipeable()) {
            this.isLotDetailsUpdated = isLotDetailsUpdated;
        }
    }

    /**
     * Empty hook, run after a successful return from AuthActivity through the launcher.
     */
    public void userLoggedIn() {

    }
}
