/*
 * Shows the user's bid auctions, current or past depending on the mode extra, in a drawer activity
 * that hosts a single BidAuctionsFragment. The fragment reports taps and empty results through the
 * query callbacks. A tap opens the per-auction bids screen through bidsResultLauncher. A join goes
 * through the auction controller, whose outcome arrives on the main thread as a
 * JoinRoomResponseEvent or a JoinRoomErrorEvent. Both launchers feed handleActivityIntentResult
 * with fixed request codes, 100 for the bids screen and 111 for live sales, so a returning screen
 * can refresh the list or send the user home.
 */
package com.fentazo.auctions.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.fentazo.auctions.BidAuctionsFragment;
import com.fentazo.auctions.ClassicAuctionQueryFragment;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.api.live.LiveSales;
import com.fentazo.auctions.svc.err.ClientErrorWrapper;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.AuctionSummaryEntryDataHolder;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.JoinRoomDataHolder;
import com.fentazo.auctions.util.MenuDrawerActivity;
import com.fentazo.auctions.util.StaticNavigationHandler;

import java.util.Collection;

public class UserBidsAuctionsActivity extends MenuDrawerActivity
        implements ClassicAuctionQueryFragment.ClassicAuctionQueryCallbacks {
    /**
     * Screen mode from the ARG_MODE extra. The value 2 selects the past-bids title and drawer
     * option; any other value, including the default 0 when there are no extras, selects the
     * current-bids variant.
     */
    public int mode;
    /**
     * Set when the activity is first created, or taken from the fragment manager after recreation.
     * It stays null if the restored fragment is of another type, so every refresh call checks it
     * first.
     */
    public BidAuctionsFragment bidsFragment;
    /**
     * Registered when the activity object is built, as the result API requires before the activity
     * starts. Its results are tagged with request code 100 so handleActivityIntentResult can tell
     * them apart.
     */
    public final ActivityResultLauncher bidsResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleActivityIntentResult(100, result.getResultCode(), result.getData()));
    /**
     * Live sales results are tagged 111. handleActivityIntentResult has no branch for that code,
     * so these results change nothing on this screen.
     */
    public final ActivityResultLauncher liveSalesResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleActivityIntentResult(111, result.getResultCode(), result.getData()));

    @Override
    public int getContentView() {
        return R.layout.activity_home;
    }

    @Override
    public MenuDrawerOption getSelectedMenuDrawerOption() {
        if (mode == 2) {
            return MenuDrawerOption.USER_PAST_BIDS;
        }

        return MenuDrawerOption.USER_BIDS;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so mode is already set if the base class asks for
        // the selected drawer option or builds UI from it during its own setup.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mode = extras.getInt(ClassicAuctionQueryFragment.ARG_MODE);
        }
        super.onCreate(savedInstanceState);

        setTitle(mode == 2 ? R.string.activity_user_past_bids_title : R.string.activity_user_bids_title);

        // The fragment is created only on a fresh start. After recreation the fragment manager
        // restores it, and bidsFragment is taken from there.
        if (savedInstanceState == null) {
            bidsFragment = BidAuctionsFragment.newInstance(mode);
            onReplaceFragment(bidsFragment, false);
        } else {
            Fragment restoredFragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
            if (restoredFragment instanceof BidAuctionsFragment) {
                bidsFragment = (BidAuctionsFragment) restoredFragment;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();

        int optionsMenuResId;
        BaseApplication application = BaseApplication.getAppInstance();
        // Each link in the branding chain is null-checked. Any missing link falls back to the
        // standard menu, and only a white theme picks the dark variant.
        if(application != null  && application.getBrandingController() != null &&
                application.getBrandingController().getColorManager() != null  && application.getBrandingController().getColorManager().isUsingWhiteTheme()) {
                optionsMenuResId = R.menu.menu_bids_dark;
            } else {
            optionsMenuResId = R.menu.menu_bids;
        }

        menuInflater.inflate(optionsMenuResId, menu);
        MenuItem refreshMenuItem = menu.findItem(R.id.menu_refresh);
        // Visibility is also applied in onPrepareOptionsMenu, so the build rule holds each time
        // the menu is redrawn.
        refreshMenuItem.setVisible(DefaultBuildRules.getInstance().isRefreshOnMyBidsViewEnabled());

        // setup search
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        searchItem.setVisible(DefaultBuildRules.getInstance().isSearchOnMyBidsViewEnabled());

        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The search field is collapsed before the results screen opens, so it is not left
                // expanded in the toolbar.
                searchItem.collapseActionView();
                Intent searchIntent = new Intent(UserBidsAuctionsActivity.this, CatalogResultsActivity.class);
                searchIntent.putExtra(CatalogResultsActivity.SEARCH_QUERY_KEY, query);
                searchIntent.putExtra(CatalogResultsActivity.SEARCH_IN_KEY, 0);
                startActivity(searchIntent);
                // Returning false keeps the default SearchView submit handling after the results
                // screen has been started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        colorizeToolbar();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                // Only a ClassicAuctionQueryFragment can be refreshed. Any other fragment is
                // skipped, but the tap is still tracked.
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
                if (currentFragment instanceof ClassicAuctionQueryFragment) {
                    ClassicAuctionQueryFragment auctionQueryFragment = (ClassicAuctionQueryFragment) currentFragment;
                    auctionQueryFragment.refresh();
                }
                AnalyticsUtils.getInstance().trackEvent(
                        "UI",
                        "ActionBar",
                        "Refresh", null);
                return true;
            case R.id.menu_search:
                AnalyticsUtils.getInstance().trackEvent(
                        "UI",
                        "ActionBar",
                        "Search", null);
                // Returning false lets the search action view expand as usual; only the analytics
                // event is added.
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem refreshMenuItem = menu.findItem(R.id.menu_refresh);
        boolean refreshEnabled = DefaultBuildRules.getInstance().isRefreshOnMyBidsViewEnabled();
        refreshMenuItem.setVisible(refreshEnabled);

        // When refresh is disabled, the method returns true without calling the superclass.
        // Otherwise it returns the superclass result.
        return !refreshEnabled || super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onAuctionClick(AuctionSummaryEntry auction) {


        Intent auctionIntent = new Intent(this,
                UserAuctionBidsActivity.getActivityClass());
        auctionIntent.putExtra(
                "key_auction",
                auction);
        // Flips the mode for the bids screen. Example: in past bids (2) it is opened with 1, and
        // in any other mode with 2.
        auctionIntent.putExtra("mode", (mode == 2) ?
                1
                : 2);
        // The result comes back with request code 100, which refreshes the list or goes home.
        bidsResultLauncher.launch(auctionIntent);
    }

    @Override
    public void onJoinLiveAuction(AuctionSummaryEntry auction) {
        joinAuction(auction);

    }

    @Override
    public void onOpenAuctionBids(AuctionSummaryEntry auction) {
        // Opens the same bids screen as a tap.
        onAuctionClick(auction);
    }

    @Override
    public void onAuctionsLoaded(Collection auctions) {

    }

    @Override
    public void onAuctionsEmpty() {
        // Reached when the fragment finds no auctions, or when the bids screen returns with
        // isMovingToUpcomingAuctions. It is logged as a move to upcoming sales before home is
        // launched.
        AnalyticsUtils.getInstance().trackEvent(
                "UI", "NavigationMenu",
                "UpcomingSales", null);
        launchHome();
    }

    @Override
    public void onShowPastSales() {
    }

    @Override
    public void onShowAboutUs() {
    }

    @Override
    public boolean shouldOverlayMenuDrawer() {
        // When the layout pins the drawer as a static sidebar, the drawer does not overlay the
        // content.
        return !getResources().getBoolean(R.bool.home_menu_static_sidebar);
    }

    /**
     * Event-bus handler for a failed join, checked in this order. If a registration exists, a
     * pending or declined state shows its own dialog and any other state shows the generic error.
     * If there is none and unified registration is off, the REGISTRATION-NOT-FOUND error class
     * asks the user to register. Everything else shows the generic error.
     */
    public void onEventMainThread(LiveSales.JoinRoomErrorEvent errorEvent) {
        UserController userController = getUserController();

        final AuctionSummaryEntry auction = errorEvent.getAuction();
        if (userController.hasRegistration(auction.getRowId())) {
            RegistrationEntry registration = userController.findRegistration(auction.getRowId());

            switch (registration.getPendingRegistrationState()) {
                case PENDING:
                    StaticNavigationHandler.showPendingRegistrationDialog(this);
                    return;
                case DECLINED:
                    StaticNavigationHandler.showDeclinedRegistrationDialog(this);
                    return;
                default:
                    break;
            }

            ClientErrorWrapper.showErrorCrouton(this, errorEvent.getException());
            return;
        } else if (!DefaultBuildRules.getInstance().useUnifiedRegistration()) {

            // A null error class counts as no match and goes on to the generic error.
            if (errorEvent.getErrorClass() != null && errorEvent.getErrorClass().equals("REGISTRATION-NOT-FOUND")) {
                StaticNavigationHandler.showRegisterToBidDialog(
                        this, auction);
                return;
            }
        }

        ClientErrorWrapper.showErrorCrouton(this, errorEvent.getException());
    }

    public void onEventMainThread(LiveSales.JoinRoomResponseEvent responseEvent) {
        Intent intent = new Intent(this, LiveSalesActivity.class);
        // The join response and the auction are handed over through static holders rather than
        // intent extras. Both are set before the launch call.
        JoinRoomDataHolder.setData(responseEvent.getJoinRoomResponse());
        AuctionSummaryEntryDataHolder.setData(responseEvent.getAuction());
        liveSalesResultLauncher.launch(intent);
    }

    public final void joinAuction(AuctionSummaryEntry auction) {
        // A null auction is ignored, so callers can pass the fragment's value straight through.
        if (auction == null) {
            return;
        }

        getAuctionController().joinAuctionRoom(this, auction);
    }

    @Override
    public void handleActivityIntentResult(int requestCode, int resultCode, Intent data) {
        // Example: the bids screen returns RESULT_OK with the flag true, so the user goes home.
        // RESULT_OK without the flag refreshes the fragment. A cancelled result, or any result
        // with code 111, does nothing.
        boolean isMovingToUpcomingAuctions = false;
        if (data != null) {
            isMovingToUpcomingAuctions = data.getBooleanExtra("isMovingToUpcomingAuctions", false);
        }
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && isMovingToUpcomingAuctions) {
            onAuctionsEmpty();
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if(bidsFragment != null) {
                bidsFragment.refresh();
            }
        }
    }
}
