/*
 * Hosts the home screen, which shows an auction list in the R.id.fragment container and drives
 * in-app updates and push setup. onCreate adds the list fragment the first time, starts an update
 * check and asks for notification permission. A notification passed in through the launching
 * intent waits in pendingNotification until auction summaries exist; it is then routed by onResume
 * or onAuctionsLoaded and cleared. The update path runs checkNewAppVersionAvailable, then
 * startUpdateFlow, then install-state callbacks, with onResume re-checking the status. The
 * permission path runs through the dialog, onPermissionDialogAgreed and PermissionResultListener
 * into registerPushNotifications.
 */
package com.fentazo.auctions.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.ClassicAuctionQueryFragment;
import com.fentazo.auctions.MockupItemListFragment;
import com.fentazo.auctions.LotItemReviewFragment;
import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.fcm.PushNotificationHelper;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.PushNotification;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.MenuDrawerActivity;
import com.fentazo.auctions.util.PermissionDialog;
import com.fentazo.auctions.util.TimedResponseCache;
import com.fentazo.auctions.util.Utils;
import com.fentazo.auctions.util.permissions.PermissionHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.Collection;

/**
 * HomeActivity is used to display the upcoming auctions and show the menu drawer
 * with options.
 */
public class HomeActivity extends CatalogBaseActivity implements
        ClassicAuctionQueryFragment.ClassicAuctionQueryCallbacks, MockupItemListFragment.Callbacks {
    /**
     * Kept so onDestroy can dismiss the dialog if it is still on screen when the activity goes
     * away.
     */
    public PermissionDialog permissionDialog;

    /**
     * Read from the launching intent's "extra_notification" extra; it is set back to null once
     * routed, so a notification is acted on at most once.
     */
    public PushNotification pendingNotification;

    /**
     * Created anew by each checkNewAppVersionAvailable call; it stays null until onCreate runs
     * that, which is why onResume and onDestroy check it first.
     */
    public AppUpdateManager appUpdateManager;

    /**
     * Assigned only in startUpdateFlow when a flexible update starts; it is unregistered on
     * destroy, on install, on restart, and before a new check replaces the manager.
     */
    public InstallStateUpdatedListener installStateListener;

    @Override
    public boolean shouldOverlayMenuDrawer() {
        // The drawer overlays the content unless the resource marks the layout as having a
        // permanent sidebar.
        return !getResources().getBoolean(R.bool.home_menu_static_sidebar);
    }

    @Override
    public LotQueryFragment getLotQueryFragment() {
        // Returns null if nothing has been added to the container yet; the cast does not fail on
        // null.
        return (LotQueryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_home;
    }

    @Override
    public MenuDrawerActivity.MenuDrawerOption getSelectedMenuDrawerOption() {
        return MenuDrawerActivity.MenuDrawerOption.UPCOMING_AUCTIONS;
    }

    @Override
    public boolean isHomeActivity() {
        return true;
    }

    @Override
    public boolean isMultiPane() {
        return false;
    }

    @Override
    public void onBackButtonPressed() {
        // The base handling runs first; after it, an open drawer is closed, and otherwise the
        // application's timed socket service is stopped.
        super.onBackButtonPressed();

        if (mMenuDrawer != null && mMenuDrawer.isDrawerOpen(GravityCompat.START)) {
            mMenuDrawer.closeDrawer(GravityCompat.START);
        } else {

            BaseApplication.getAppInstance().killTimedSocketService();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // Extras are null when the activity is started without any, for example from the launcher.
        if (bundle != null) {
            pendingNotification = bundle.getParcelable("extra_notification");
        }

        Fragment fragment;
        // The fragment is added only when the container is empty, so after a recreation the
        // restored fragment is kept instead of a second one being stacked on it.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment) == null) {
            fragment = ClassicAuctionQueryFragment.newInstance(3);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.anim_slide_in_left,
                    R.anim.anim_slide_out_right);
            transaction.add(R.id.fragment, fragment);
            transaction.commit();
        }
        // Both calls run on every onCreate, including recreations.
        checkNewAppVersionAvailable();
        requestNotificationPermission();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Stays null if the application, its branding controller or its color manager is missing;
        // the menu choice and tintSearchView both handle null.
        ColorManager colorManager = null;

        BaseApplication appInstance = BaseApplication.getAppInstance();
        if (appInstance != null) {
            BrandingController brandingController = appInstance.getBrandingController();
            if (brandingController != null) {
                colorManager = brandingController.getColorManager();
            }
        }

        // A white theme selects the dark menu variant; without a color manager the default menu is
        // used.
        int menuId = (colorManager != null && colorManager.isUsingWhiteTheme()) ?
                R.menu.default_menu_dark : R.menu.default_menu;

        inflater.inflate(menuId, menu);

        final MenuItem item = menu.findItem(R.id.menu_search);
        if (item != null) {
            // Hiding only changes visibility, so the search view below is still set up and tinted.
            if (!DefaultBuildRules.getInstance().isUsingGlobalSearch()) {
                item.setVisible(false);
            }
            // mSearchView is inherited, and tintSearchView reads it, so it must be assigned before
            // that call.
            mSearchView = (SearchView) item.getActionView();
            tintSearchView(colorManager);

            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Collapses the search field so it is closed when the user returns from the
                    // results screen.
                    item.collapseActionView();

                    Intent intent = new Intent(HomeActivity.this, CatalogResultsActivity.class);
                    intent.putExtra(CatalogResultsActivity.SEARCH_QUERY_KEY, query);
                    intent.putExtra(CatalogResultsActivity.SEARCH_IN_KEY, 4);
                    startActivity(intent);

                    // Returning false leaves the SearchView free to run its default submit
                    // handling as well.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    // Nothing is done per keystroke; a search runs only on submit.
                    return false;
                }
            });
        }

        return true;
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog from outliving its window.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        // Detaches the install listener so the update manager no longer calls into a destroyed
        // activity.
        if (appUpdateManager != null && installStateListener != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_refresh :
                Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.fragment);
                // Only the classic auction list can be refreshed, but the refresh event is tracked
                // and the item consumed whatever the container holds.
                if(fragment instanceof ClassicAuctionQueryFragment) {
                    ClassicAuctionQueryFragment auctionFragment = (ClassicAuctionQueryFragment) fragment;
                    auctionFragment.refresh();
                }
                AnalyticsUtils.getInstance().trackEvent("UI", "ActionBar", "Refresh", null);
                return true;
            case R.id.menu_search:
                AnalyticsUtils.getInstance().trackEvent("UI", "ActionBar", "Search", null);
                // Tracked but not consumed, so normal menu processing of the search item
                // continues.
                return false;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the result to the app-wide PermissionHelper, the same helper through which
        // onPermissionDialogAgreed made the request.
        BaseApplication.getAppInstance().getPermissionHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (fragment instanceof ClassicAuctionQueryFragment) {
            ClassicAuctionQueryFragment c = (ClassicAuctionQueryFragment) fragment;
            // reload the auction list
            c.reloadAuctions();
            // Read straight after the reload request. If the list is still empty, as on a cold
            // start from a notification, the pending notification is kept for onAuctionsLoaded.
            Collection<AuctionSummaryEntry> summaryEntries = c.getAuctionSummaries();

            // in case activity has a pending notification to consume, try to consume it now
            if (summaryEntries != null && !summaryEntries.isEmpty() && pendingNotification != null) {
                routeNotification(pendingNotification, c.getAuctionSummaries());
                pendingNotification = null;
            }
        }

        setTitle(DefaultBuildRules.getInstance().homeActivityToolbarTitle());

        // Drops cached responses each time the home screen comes back to the foreground.
        TimedResponseCache.getInstance().flush();

        if (appUpdateManager != null) {
            // Rechecking on resume lets a download finished in the background show the restart
            // snackbar, and lets an update flow already in progress be reopened.
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> onUpdateStatusChanged(appUpdateInfo));
        }
    }

    @Override
    public boolean isDetailsPaneVisible() {
        return false;
    }

    @Override
    public void onOpenAuctionBids(AuctionSummaryEntry auction) {
        Intent intent = new Intent(this, UserAuctionBidsActivity.getActivityClass());
        // "mode" carries whether the auction is still upcoming.
        intent.putExtra("mode", auction.isUpcoming());
        intent.putExtra("key_auction", auction);
        startActivity(intent);
    }

    @Override
    public void onJoinLiveAuction(AuctionSummaryEntry auction) {
        mAuction = auction;
        joinNowIfPossible();
    }

    @Override
    public void onAuctionClick(AuctionSummaryEntry auction) {
        if (auction == null) {
            return;
        }

        AnalyticsUtils.getInstance().trackBrowseUpcomingSaleEvent(auction.getRowId());

        Intent intent;
        // Real-estate hybrid builds open a single-lot auction directly in the lot review. For
        // example, lot_count 1 goes to ItemReviewSinglePaneActivity, while lot_count 2 goes to
        // AuctionLotsActivity with the auction.
        if (DefaultBuildRules.getInstance().isRealEstateHybrid() && auction.lot_count == 1) {
            intent = new Intent(this, ItemReviewSinglePaneActivity.class);
            intent.putExtra(ItemReviewBaseActivity.ARG_ITEM_TYPE, ItemReviewBaseActivity.ARG_ITEM_TYPE_LOT);
            intent.putExtra(LotItemReviewFragment.EXTRA_AUCTION_SUMMARY_ENTRY, auction);
        } else {
            intent = new Intent(this, AuctionLotsActivity.class);
            intent.putExtra(CatalogBaseActivity.ARG_AUCTION, auction);
        }

        startActivity(intent);
    }

    @Override
    public void onShowAboutUs() {}

    @Override
    public void onShowPastSales() {
        // A tap on the auction list's empty view shows past sales instead.
        showPastSales();
    }

    @Override
    public void onAuctionsLoaded(Collection entries) {
        // Routes the pending notification against the freshly loaded entries. routeNotification
        // does nothing for null, so clearing is harmless when nothing was pending.
        routeNotification(pendingNotification, entries);
        pendingNotification = null;
    }

    @Override
    public void onAuctionsEmpty() {}

    @Override
    public void onWatchLot(AuctionLotSummaryEntry lotSummary, boolean watch) {}

    @Override
    public boolean createCatalogOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void hideDetailsPane() {}

    @Override
    public void showDetailsPane() {}

    @Override
    public void onItemChosen() {
        // Opens the single-pane review in flash-auction mode, with no item extra attached.
        Intent intent = new Intent(this, ItemReviewSinglePaneActivity.class);
        intent.putExtra(ItemReviewBaseActivity.ARG_ITEM_TYPE, ItemReviewBaseActivity.ARG_ITEM_TYPE_FLASH_AUCTION);
        startActivity(intent);
    }

    public final void requestNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Older versions go straight
        // to push registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionHelper permissionHelper = BaseApplication.getAppInstance().getPermissionHelper();
            final String[] permissions = new String[]{android.Manifest.permission.POST_NOTIFICATIONS};
            if (permissionHelper.hasPermissions(permissions)) {
                registerPushNotifications();
                return;
            }

            // An explanatory dialog appears before the system prompt. "Not now" only dismisses it,
            // so push stays unregistered until the next onCreate asks again.
            permissionDialog = new PermissionDialog(this,
                    getString(R.string.notification_permission_title),
                    getString(R.string.notification_permission_message),
                    getString(R.string.agree), getString(R.string.not_now),
                    (dialog, which) -> dialog.dismiss(),
                    (dialog, which) -> onPermissionDialogAgreed(permissionHelper, permissions, dialog, which));
            permissionDialog.show();
        } else {
            registerPushNotifications();
        }
    }

    public final void routeNotification(PushNotification notification, Collection<AuctionSummaryEntry> auctionSummaryEntries) {
        if (notification != null) {
            String eventType = notification.event_type;
            // A null or empty event type produces no navigation.
            if (!TextUtils.isEmpty(eventType)) {
                Intent intent = new Intent(this, AuctionLotsActivity.class);
                String affectedId;
                // Outbid events name the auction through auction_id and carry the notification on
                // to the lots screen. Every other type uses affected_row_id.
                if (eventType.equals("timed_auction_outbid")) {
                    affectedId = notification.auction_id;
                    intent.putExtra("extra_notification", notification);
                } else {
                    affectedId = notification.affected_row_id;
                }

                AuctionSummaryEntry auctionSummaryEntry =
                        PushNotificationHelper.findEntryByRowId(auctionSummaryEntries, affectedId);
                // Only three event types navigate. For example, "watched_lot_on_sale_soon" whose
                // affected_row_id matches a loaded summary opens AuctionLotsActivity for it, while
                // an unknown type or an unmatched id does nothing.
                if (auctionSummaryEntry != null
                        && (eventType.equals("watched_artists")
                        || eventType.equals("watched_lot_on_sale_soon")
                        || eventType.equals("timed_auction_outbid"))) {
                    intent.putExtra(CatalogBaseActivity.ARG_AUCTION, auctionSummaryEntry);
                    startActivity(intent);
                }
            }
        }
    }

    public final void checkNewAppVersionAvailable() {
        // The old listener was registered on the old manager instance, so it is removed before
        // that instance is replaced.
        if (appUpdateManager != null && installStateListener != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // Only success is handled; a failed info request simply leaves no update flow running.
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> startUpdateFlow(appUpdateInfo));
    }

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires. Any result other than RESULT_OK, such as the user declining,
     * restarts the check, which can offer the update again.
     */
    public final ActivityResultLauncher<IntentSenderRequest> updateLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(), result -> {
                if (result.getResultCode() != RESULT_OK) {
                    checkNewAppVersionAvailable();
                }
            });

    public final void onPermissionDialogAgreed(PermissionHelper permissionHelper,
                                          String[] permissions,
                                          DialogInterface dialog,
                                          int which) {
        // The dialog is closed before the system prompt appears. The result comes back through
        // onRequestPermissionsResult and then to the PermissionResultListener built here.
        dialog.dismiss();
        permissionHelper.requestPermissions(this, PermissionResultListener.REQUEST_CODE,
                new PermissionResultListener(this), permissions);
    }

    public final void showSnackToCompleteUpdate() {
        final Snackbar snackbar;
        // Anchored on the fragment container and set to stay indefinitely, so it remains until the
        // user restarts or navigates away.
        snackbar = Snackbar.make(findViewById(R.id.fragment),
                R.string.app_update_install_text, Snackbar.LENGTH_INDEFINITE);
        TextView snackBarText = snackbar.getView().findViewById(R.id.snackbar_text);
        snackBarText.setTextColor(Color.WHITE);
        snackbar.setAction(R.string.app_update_restart_text, v -> onUpdateRestartClicked(v));
        snackbar.setActionTextColor(Color.GREEN);
        snackbar.show();
    }

    public final void onUpdateRestartClicked(View view) {
        // completeUpdate installs the downloaded update; the listener is then detached because no
        // further install states are needed.
        appUpdateManager.completeUpdate();

        if (appUpdateManager != null && installStateListener != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
    }

    public final void onUpdateStatusChanged(AppUpdateInfo appUpdateInfo) {
        // Both checks run independently: a finished download shows the restart prompt, and an
        // update this app started earlier is reopened in flexible mode.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            showSnackToCompleteUpdate();
        }

        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateLauncher,
                        AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build());
            } catch (Exception ignored) {
            }
        }
    }

    public final void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        // Only available updates that allow the flexible type are started. The listener is
        // registered before the flow starts so no state change is missed.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            try {
                installStateListener = state -> onInstallStateUpdated((InstallState) state);
                appUpdateManager.registerListener(installStateListener);
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateLauncher,
                        AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public final void onInstallStateUpdated(InstallState state) {
        // Progress reports are ignored. DOWNLOADED shows the restart prompt, INSTALLED detaches
        // the listener, and any other state, such as failed or canceled, does nothing here.
        if (state.installStatus() != InstallStatus.DOWNLOADING) {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                showSnackToCompleteUpdate();
            } else if (state.installStatus() == InstallStatus.INSTALLED) {
                if (appUpdateManager != null && installStateListener != null) {
                    appUpdateManager.unregisterListener(installStateListener);
                }
            }
        }
    }

    public final void registerPushNotifications() {
        // In anonymous mode, registration happens once if not already registered. Otherwise it
        // happens only for a registered user, and in that case registerForPush is called each time
        // without first checking isPushRegistered.
        if (DefaultBuildRules.getInstance().isUsingAnonymousPushNotifications()) {
            if (!((BaseApplication) getApplication()).getFcmController().isPushRegistered()) {
                ((BaseApplication) getApplication()).getFcmController().registerForPush();
            }
        } else if (AuthController.getInstance().isRegistered()) {
            ((BaseApplication) getApplication()).getFcmController().registerForPush();
        }
    }

    public final void tintSearchView(ColorManager colorManager) {
        ImageView icon = mSearchView.findViewById(R.id.search_button);

        ImageView clearButton = mSearchView.findViewById(R.id.search_close_btn);

        EditText srcText = mSearchView.findViewById(R.id.search_src_text);

        // Without a ColorManager the color is TRANSPARENT. Both icons are still passed to
        // Utils.changeDrawableTint with that value, but the text colors are left as they are.
        int color = (colorManager != null) ? colorManager.getNavigationBarTextColor() : Color.TRANSPARENT;

        icon.setImageDrawable(Utils.changeDrawableTint(icon.getDrawable(), color));
        clearButton.setImageDrawable(Utils.changeDrawableTint(clearButton.getDrawable(), color));

        if (color != Color.TRANSPARENT) {
            srcText.setTextColor(color);
            srcText.setHintTextColor(color);
        }
    }
}
