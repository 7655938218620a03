/*
 * Base activity for every screen that has the navigation drawer. It inflates one of three
 * brand-specific drawer layouts and puts the subclass's content into root_content. It wires each
 * drawer item to onClick, which logs an analytics event and starts the matching screen. Screens
 * that need a signed-in user go through a login dialog, and its request code picks an
 * ActivityResultLauncher so that a successful login opens the screen first asked for. Under one
 * brand rule it also drives the Play in-app update flow, which can clear stored tokens and send
 * the user to AuthActivity. Subclasses supply getContentView() and may override
 * getSelectedMenuDrawerOption(), isHomeActivity() and the drawer hooks.
 */
package com.fentazo.auctions.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fentazo.auctions.ClassicAuctionQueryFragment;
import com.fentazo.auctions.automation.BrandedString;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.databinding.ActivityMenudrawerBinding;
import com.fentazo.auctions.databinding.ActivityMenudrawerDefaultBinding;
import com.fentazo.auctions.databinding.ActivityMenudrawerPremiumBinding;
import com.fentazo.auctions.event.LoginErrorEvent;
import com.fentazo.auctions.event.LoginSuccessEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.AuthActivity;
import com.fentazo.auctions.retail.ui.RetailActivity;
import com.fentazo.auctions.ui.BrowseActivity;
import com.fentazo.auctions.ui.CalendarActivity;
import com.fentazo.auctions.ui.CatalogListActivity;
import com.fentazo.auctions.ui.FlashAuctionsActivity;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.ui.PastAuctionsActivity;
import com.fentazo.auctions.ui.SchedulePickupActivity;
import com.fentazo.auctions.ui.SellProcessActivity;
import com.fentazo.auctions.ui.UserBidsAuctionsActivity;
import com.fentazo.auctions.ui.WatchedArtistsActivity;
import com.fentazo.auctions.ui.WatchedLotsActivity;
import com.fentazo.auctions.ui.WebViewActivity;
import com.fentazo.auctions.ui.widget.MenuItemView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.Locale;

public abstract class MenuDrawerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These request codes are never passed to the platform. They only key
     * handleActivityIntentResult and showDialogBasedOnRequestCode, so each must stay distinct from
     * the other four.
     */
    public static final int USER_BIDS_ACTIVITY_REQUEST = 1459;
    public static final int USER_PAST_BIDS_ACTIVITY_REQUEST = 7412;
    public static final int WATCHED_LOTS_ACTIVITY_REQUEST = 1254;
    /**
     * EXTRA_SELECTED_LANGUAGE and EXTRA_SELECTED_SCREEN_TITLE are bundle keys written in
     * onSaveInstanceState and read back in onRestoreInstanceState.
     */
    public static final String EXTRA_SELECTED_LANGUAGE = "MenuDrawerActivity.language";
    public static final int WATCHED_ARTISTS_ACTIVITY_REQUEST = 8527;
    public static final int SELLPROCESS_ACTIVITY_REQUEST = 2343;
    public static final String EXTRA_SELECTED_SCREEN_TITLE = "MenuDrawerActivity.screenTitle";
    public static final String TAG = "MenuDrawerActivity";
    /**
     * Action of the local broadcast that dataMessageReceiver listens for; the intent is read for a
     * "message" string extra.
     */
    public static final String DATA_PUSH_NOTIFICATION_EVENT = "data_push_notification_event";
    protected DrawerLayout mMenuDrawer;
    /**
     * mTitle is the screen title and mDrawerTitle the title that may show while the drawer is
     * open. setTitle sets both together, and onCreate starts mDrawerTitle as the app name.
     */
    private String mTitle;
    private Toolbar mToolbar;
    private androidx.appcompat.app.AlertDialog progressDialog;
    private String mDrawerTitle;
    /**
     * Replaced on each checkNewAppVersionAvailable call. onResume only asks for a pending update
     * when this is non-null, so screens that never ran the check skip that step.
     */
    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;

    /**
     * Every launcher is a field initializer because registerForActivityResult must be called
     * before the activity reaches STARTED. Each one forwards its result to
     * handleActivityIntentResult with its own request code.
     */
    private final ActivityResultLauncher<Intent> watchedLotsActivityIntent = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> handleActivityIntentResult(WATCHED_LOTS_ACTIVITY_REQUEST, result.getResultCode(), result.getData())
    );

    private final ActivityResultLauncher<Intent> watchArtistsActivityIntent = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> handleActivityIntentResult(WATCHED_ARTISTS_ACTIVITY_REQUEST, result.getResultCode(), result.getData())
    );

    private final ActivityResultLauncher<Intent> userBidsActivityIntent = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> handleActivityIntentResult(USER_BIDS_ACTIVITY_REQUEST, result.getResultCode(), result.getData())
    );

    private final ActivityResultLauncher<Intent> userPastBidsActivityIntent = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> handleActivityIntentResult(USER_PAST_BIDS_ACTIVITY_REQUEST, result.getResultCode(), result.getData())
    );

    private final ActivityResultLauncher<Intent> sellProcessActivityIntent = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> handleActivityIntentResult(SELLPROCESS_ACTIVITY_REQUEST, result.getResultCode(), result.getData())
    );

    /**
     * Receives the outcome of the Play update flow started by handleAppUpdateInfo or
     * checkPendingAppUpdate.
     */
    private final ActivityResultLauncher<IntentSenderRequest> inAppUpdateResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            this::handleInAppUpdateResult
    );

    /**
     * Enabled from construction, so every back press reaches onBackButtonPressed, which subclasses
     * may override.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            onBackButtonPressed();
        }
    };
    private ActionBarDrawerToggle mActionBarDrawerToggle;
    /**
     * View id of the drawer item marked active by setActiveItem. onClick ignores taps on this id,
     * so picking the current screen only closes the drawer. It stays 0 until setActiveItem finds a
     * view.
     */
    private int mSelectedMenuDrawerId;
    private OTSDKUtils otsdkUtils;


    /**
     * Each instance registers this receiver in onCreate, so several live activities may hear one
     * broadcast. The foreground and current-activity check lets only the visible one show the
     * dialog.
     */
    private final BroadcastReceiver dataMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseApplication baseApplication = (BaseApplication) getApplication();
            Activity currentActivity = baseApplication.getCurrentActivity();
            SharedPreferencesHelper sharedPreferences = baseApplication.getSharedPreferences();
            // The dialog is built on currentActivity, which at this point equals the activity
            // returned by getActivity().
            if (baseApplication.isAppInForeground() && (currentActivity != null && currentActivity.equals(getActivity()))) {
                final String message = intent.getStringExtra("message");

                // Show the alert dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
                builder.setTitle(getString(R.string.dialog_push_message_title))
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.btnOK), (dialog, which) -> {
                            dialog.dismiss();
                        });

                // The "push_message" preference is removed only once the dialog really appears. A
                // message not shown, because the app was in the background or another screen was
                // current, stays stored.
                AlertDialog alertDialog = builder.create();
                // Add an OnShowListener to remove the push_message from SharedPreferences when the dialog is shown
                alertDialog.setOnShowListener(dialog -> {
                    sharedPreferences.remove("push_message");
                });

                // Using Handler to post on the main thread
                Handler handler = new Handler();
                // The post plus runOnUiThread defers show() to a later main-thread pass.
                // isFinishing() keeps a dialog off an activity that is closing, where the window
                // manager would reject it.
                handler.post(() -> {
                    // Execute on UI thread
                    runOnUiThread(() -> {
                        if (!isFinishing()) {
                            alertDialog.show();
                        }
                    });
                });
            }
        }
    };

    /**
     * The listener is unregistered from the previous manager before the manager is replaced, so
     * this activity keeps at most one install listener attached. getAppUpdateInfo() is
     * asynchronous and only its success path is handled; a failed query changes nothing.
     */
    private void checkNewAppVersionAvailable() {
        if (appUpdateManager != null && installStateUpdatedListener != null) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
        appUpdateManager = AppUpdateManagerFactory.create(this);
        UserController userController = getUserController();
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> handleAppUpdateInfo(userController, (AppUpdateInfo) appUpdateInfo));
    }

    /**
     * Acts only for registered users whose stored app version code is below 139. It deinitializes
     * push and logs out when a customer is loaded, clears the tokens, and opens AuthActivity
     * through startActivityWithDelay, which also finishes this screen unless it is the home
     * screen. setAppVersionCode() runs on every path, for unregistered users too.
     */
    private void clearUserDataAndNavigateToLogin() {
        AuthController authController = AuthController.getInstance();
        UserController userController = getUserController();
        if (authController.isRegistered()) {
            int lastAppVersionCode = authController.getAppVersionCode();
            if (lastAppVersionCode < 139) {
                if (userController != null && userController.getCustomer() != null) {
                    getFcmController().deinitialize();
                    userController.logout();
                }
                AuthController.getInstance().clearTokens();
                Intent homeActivity = new Intent(this, AuthActivity.class);
                homeActivity = wrapActivityIntentWithFlags(homeActivity);
                startActivityWithDelay(homeActivity);
            }
        }
        authController.setAppVersionCode();
    }

    /**
     * Hides the soft keyboard of the focused view; with no focused view nothing happens.
     */
    private void hideKeyboard() {
        View currentFocusedView = getCurrentFocus();
        if (currentFocusedView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
    }

    /**
     * A new OTSDKUtils is made for each activity, but initOTSDK() runs only while the
     * application-wide flag is false. Setting the flag here also stops later onCreate calls from
     * running checkNewAppVersionAvailable.
     */
    private void initOTSDKUtils() {
        BaseApplication baseApplication = BaseApplication.getAppInstance();
        otsdkUtils = new OTSDKUtils(this);
        if (!baseApplication.isOTSDKInitialized()) {
            otsdkUtils.initOTSDK();
            baseApplication.setOTSDKInitialized(true);
        }
    }

    /**
     * Decides between the update prompt and the token-clearing path. With no update available, or
     * with an update whose chosen type is not allowed, clearUserDataAndNavigateToLogin runs. With
     * an allowed update, a verified user only gets the flow, while an unverified user gets
     * clearing first and then the flow.
     */
    private void handleAppUpdateInfo(UserController userController, AppUpdateInfo appUpdateInfo) {
        // For unverified users, an update that is downloaded but not installed shows the restart
        // snackbar before any other check.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED && !userController.isVerified()) {
            showSnackToCompleteUpdate();
        }
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            // Verified users use type 1 and others type 0. The same choice is passed to
            // AppUpdateOptions below, so the started flow matches the type just checked.
            boolean isFullUpdateNeeded = appUpdateInfo.isUpdateTypeAllowed(userController.isVerified() ? 1 : 0);
            if (isFullUpdateNeeded) {
                if (!userController.isVerified()) {
                    clearUserDataAndNavigateToLogin();
                }
                // Request the update.
                try {
                    // The listener is kept in the field so that onDestroy, restartAppUpdate and
                    // handleInstallState can unregister the same instance. Errors from
                    // startUpdateFlowForResult are printed and otherwise ignored.
                    installStateUpdatedListener = this::handleInstallState;
                    appUpdateManager.registerListener(installStateUpdatedListener);
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo,
                            inAppUpdateResultLauncher,
                            AppUpdateOptions.newBuilder(userController.isVerified() ? 1 : 0).build()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                clearUserDataAndNavigateToLogin();
            }
        } else {
            clearUserDataAndNavigateToLogin();
        }
    }

    /**
     * DOWNLOADING reports are ignored, DOWNLOADED shows the restart snackbar and INSTALLED
     * detaches the listener. Any other status, such as failed or canceled, leaves the listener
     * registered.
     */
    private void handleInstallState(InstallState state) {
        if (state.installStatus() != InstallStatus.DOWNLOADING) {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                showSnackToCompleteUpdate();
            } else if (state.installStatus() == InstallStatus.INSTALLED) {
                if (appUpdateManager != null && installStateUpdatedListener != null) {
                    appUpdateManager.unregisterListener(installStateUpdatedListener);
                }
            }
        }
    }

    /**
     * If the update flow ends without RESULT_OK, verified users are asked again through a fresh
     * checkNewAppVersionAvailable, so the prompt repeats until they accept. Unverified users are
     * not asked again here.
     */
    private void handleInAppUpdateResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            UserController userController = getUserController();
            if (userController.isVerified()) {
                checkNewAppVersionAvailable();
            }
        }
    }

    /**
     * Called from onResume to pick up an update flow this app started earlier that is still in
     * progress, for example after the user left the update screen. It restarts the flow with the
     * same verified-based type as handleAppUpdateInfo.
     */
    private void checkPendingAppUpdate(AppUpdateInfo appUpdateInfo) {
        UserController userController = getUserController();
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED && !userController.isVerified()) {
            showSnackToCompleteUpdate();
        }
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            try {
                appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        inAppUpdateResultLauncher,
                        AppUpdateOptions.newBuilder(userController.isVerified() ? 1 : 0).build()
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Run by the snackbar action. completeUpdate() asks Play to install the downloaded update and
     * restart the app, and the listener is detached afterwards.
     */
    private void restartAppUpdate() {
        appUpdateManager.completeUpdate();
        if (appUpdateManager != null && installStateUpdatedListener != null) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
    }

    /**
     * Layout resource inflated into root_content when useDataBinding(rootContentView) returns
     * false.
     */
    public abstract int getContentView();

    public void closeMenuDrawer() {
        mMenuDrawer.closeDrawer(GravityCompat.START);
    }

    public ActionBarDrawerToggle getActionBarDrawerToggle() {
        return mActionBarDrawerToggle;
    }

    /**
     * Returning null leaves every drawer item unhighlighted and makes setupMenuDrawer start with
     * the drawer disabled. Subclasses return their own option.
     */
    public MenuDrawerOption getSelectedMenuDrawerOption() {
        //Default returns null, meaning nothing is selected
        return null;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Only RESULT_OK acts; a cancelled login leaves the user where they were. Each request code
     * reopens the screen that required the login, for example WATCHED_LOTS_ACTIVITY_REQUEST leads
     * to showWatchedLotsScreen.
     */
    public void handleActivityIntentResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == WATCHED_LOTS_ACTIVITY_REQUEST) {
                showWatchedLotsScreen();
            } else if (requestCode == WATCHED_ARTISTS_ACTIVITY_REQUEST) {
                showWatchedArtistsScreen();
            } else if (requestCode == USER_BIDS_ACTIVITY_REQUEST) {
                showUserBidsScreen();
            } else if (requestCode == USER_PAST_BIDS_ACTIVITY_REQUEST) {
                showUserPastBidsScreen();
            } else if (requestCode == SELLPROCESS_ACTIVITY_REQUEST) {
                showSellprocessScreen();
            }
        }
    }

    public boolean isActionBarDrawerIndicatorEnabled() {
        return mActionBarDrawerToggle != null && mActionBarDrawerToggle.isDrawerIndicatorEnabled();
    }

    public boolean isActiveView(View v) {
        return v.isSelected();
    }

    public boolean isAuthActivity() {
        return false;
    }

    public boolean isHomeActivity() {
        return false;
    }

    public boolean isMenuDrawerVisible() {
        return mMenuDrawer.isDrawerVisible(GravityCompat.START);
    }

    /**
     * Top level means no fragment transactions are on the back stack. showMenuDrawerIndicator uses
     * this to choose between the drawer icon and the up arrow.
     */
    public boolean isTopLevel() {
        return getSupportFragmentManager().getBackStackEntryCount() == 0;
    }

    /**
     * HomeActivity starts only from the auth screen of a build that begins there. Setting the
     * processing flag first stops a second call from starting it again while the flag stays set.
     * Any screen whose isHomeActivity() returns false then finishes with no animation.
     */
    public void launchHome() {

        if (!getUserController().isProcessing() && isAuthActivity() && DefaultBuildRules.getInstance().isApplicationStartsWithAuthActivity()) {
            getUserController().setProcessing(true);
            Intent homeActivity = new Intent(this, HomeActivity.class);
            homeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeActivity);
        }
        if (!isHomeActivity()) {
            finish();
            overridePendingTransition(0, 0);
        }

    }

    /**
     * Uses the same delayed start as the other top-level items, which finishes this screen unless
     * it is the home screen.
     */
    public void launchRetail() {
        Intent intent = new Intent(this, RetailActivity.class);
        intent = wrapActivityIntentWithFlags(intent);
        startActivityWithDelay(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * The first back press closes an open drawer; otherwise the activity finishes instead of using
     * the default back handling.
     */
    public void onBackButtonPressed() {
        if (mMenuDrawer != null && mMenuDrawer.isDrawerOpen(Gravity.LEFT)) {
            mMenuDrawer.closeDrawer(Gravity.LEFT);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        // Drawers close before any other step, so even taps that are ignored below close the menu.
        if (mMenuDrawer != null) {
            mMenuDrawer.closeDrawers();
        }
        int id = v.getId();
        // Tapping the item already marked active by setActiveItem stops here, after closing the
        // drawer.
        if (mSelectedMenuDrawerId == id) {
            return;
        }
        Intent intent;
        switch (id) {

            // Opens the store listing through the market: scheme for this package. A device with
            // no app for that scheme throws ActivityNotFoundException, which becomes an error
            // dialog.
            case R.id.lblRateUs:
                try {
                    getPackageName();
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setData(Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(intent1);
                } catch (ActivityNotFoundException anfe) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.error_title_unknown)
                            .setMessage(R.string.no_google_play)
                            .setNeutralButton(R.string.btnOK, null)
                            .show();
                }
                break;
            // The analytics label depends on sign-in state: "UserProfile" for registered users,
            // "Login" otherwise.
            case R.id.lblLogin:
                AnalyticsUtils.getInstance().trackEvent(
                        "UI",
                        "NavigationMenu",
                        (AuthController.getInstance().isRegistered()) ? "UserProfile" : "Login",
                        null);
                Intent loginActivity;
                // Under the build-rule login flag, an unregistered user gets the lock intent from
                // the application's auth login object. Everyone else, registered users included,
                // goes to AuthActivity.
                if (DefaultBuildRules.getInstance().isFeatureAuth0Login() && !AuthController.getInstance().isRegistered()) {
                    loginActivity = BaseApplication.getAppInstance().getAuthLogin().getLock().newIntent(this);
                } else {
                    loginActivity = new Intent(this, AuthActivity.class);
                }
                loginActivity = wrapActivityIntentWithFlags(loginActivity);
                startActivityWithDelay(loginActivity);
                break;
            case R.id.lblHelp:
                AnalyticsUtils.getInstance().trackEvent(
                        "UI",
                        "NavigationMenu",
                        "Help",
                        null);
                Intent helpIntent;
                // A brand may supply its own help activity; without one, the "how-bidding-works"
                // WebView page opens with the drawer enabled.
                Class<?> cls = DefaultBuildRules.getInstance().getHelpActivityClass();
                if (cls != null) {
                    helpIntent = new Intent(this, cls);
                    startActivityWithDelay(helpIntent);
                } else {
                    helpIntent = new Intent(this, WebViewActivity.class);
                    helpIntent.putExtra(WebViewActivity.ARG_MENU_DRAWER_ENABLED, true);
                    helpIntent.putExtra(WebViewActivity.ARG_PAGE, "how-bidding-works");
                    startActivityWithDelay(helpIntent);
                }
                break;
            case R.id.lblAboutUs:
                showAboutUs();
                break;
            // The alternative retail-module item and the classic item both lead to launchHome,
            // which may only finish this screen.
            case R.id.menuItemAltUpcoming:
            case R.id.lblUpcomingAuctions:
                AnalyticsUtils.getInstance().trackEvent(
                        "UI",
                        "NavigationMenu",
                        "UpcomingSales",
                        null);
                launchHome();
                break;
            case R.id.lblCalendar:
                AnalyticsUtils.getInstance().trackEvent(
                        "UI",
                        "NavigationMenu",
                        "Calendar",
                        null);
                intent = new Intent(this, CalendarActivity.class);
                intent = wrapActivityIntentWithFlags(intent);
                startActivityWithDelay(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.lblBrowse:
                AnalyticsUtils.getInstance().trackEvent(
                        "UI",
                        "NavigationMenu",
                        "Browse",
                        null);
                intent = new Intent(this, BrowseActivity.class);
                intent = wrapActivityIntentWithFlags(intent);
                startActivityWithDelay(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.lblDepartments:
                AnalyticsUtils.getInstance().trackEvent(
                        "UI",
                        "NavigationMenu",
                        "Departments",
                        null);
                intent = new Intent(this, WebViewActivity.class);
                intent = wrapActivityIntentWithFlags(intent);
                intent.putExtra(WebViewActivity.ARG_PAGE, "departments");
                startActivityWithDelay(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.lblBuyingAndSelling:
                AnalyticsUtils.getInstance().trackEvent(
                        "UI",
                        "NavigationMenu",
                        "Buying and Selling",
                        null);
                intent = new Intent(this, WebViewActivity.class);
                intent = wrapActivityIntentWithFlags(intent);
                intent.putExtra(WebViewActivity.ARG_PAGE, "buying-and-selling");
                startActivityWithDelay(intent);
                overridePendingTransition(0, 0);
                break;

            // Unlike the items above, terms and price guide keep the default transition.
            // startActivityWithDelay still finishes this screen unless it is the home screen.
            case R.id.lblTerms:
                AnalyticsUtils.getInstance().trackEvent(
                        "UI",
                        "NavigationMenu",
                        "Terms and Conditions",
                        null);
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.ARG_PAGE, "terms-and-conditions-root");
                startActivityWithDelay(intent);
                break;
            case R.id.lblPriceGuide:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.ARG_PAGE, "price-guide");
                startActivityWithDelay(intent);
                break;
            case R.id.lblFlashAuctions:
                AnalyticsUtils.getInstance().trackEvent(
                        "UI",
                        "NavigationMenu",
                        "FlashAuctions",
                        null);
                intent = new Intent(this, FlashAuctionsActivity.class);
                intent = wrapActivityIntentWithFlags(intent);
                startActivityWithDelay(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.lblAuctionResults:
                showPastSales();
                break;
            // Under one brand rule, the sell item opens SellProcessActivity directly with no login
            // check. Otherwise onClickSell asks unregistered users to log in and opens the brand's
            // sell activity class.
            case R.id.lblSell:
                if (DefaultBuildRules.getInstance().isStacksBrand()) {
                    AnalyticsUtils.getInstance().trackEvent(
                            "UI",
                            "NavigationMenu",
                            "ConsignAnItem",
                            null);
                    intent = new Intent(this, SellProcessActivity.class);
                    intent = wrapActivityIntentWithFlags(intent);
                    startActivityWithDelay(intent);
                } else {
                    onClickSell();
                }
                break;
            // Registered users go straight to the list. Others get the login dialog keyed to
            // WATCHED_LOTS_ACTIVITY_REQUEST, so a successful login reopens this list.
            case R.id.lblWatchedLots:
                AnalyticsUtils.getInstance().trackEvent(
                        "UI",
                        "NavigationMenu",
                        "WatchedLots",
                        null);

                if (AuthController.getInstance().isRegistered()) {
                    showWatchedLotsScreen();
                } else {
                    showNeedToLoginDialog(WATCHED_LOTS_ACTIVITY_REQUEST, R.string.dialog_login_required_watch_list);
                }
                break;
            case R.id.lblWatchedArtists:
                AnalyticsUtils.getInstance().trackEvent(
                        "UI",
                        "NavigationMenu",
                        "WatchedArtists",
                        null);
                if (AuthController.getInstance().isRegistered()) {
                    showWatchedArtistsScreen();
                } else {
                    showNeedToLoginDialog(WATCHED_ARTISTS_ACTIVITY_REQUEST, R.string.dialog_login_required_watch_artists);
                }
                break;
            // A resource flag switches between an external link opened through a chooser and the
            // in-app pickup screen, which needs registration and a loaded profile. The login
            // dialog here uses USER_BIDS_ACTIVITY_REQUEST, so a successful login then opens the
            // user bids screen.
            case R.id.lblSchedulePickup:
                if (getResources().getBoolean(R.bool.feature_schedule_pickup_external_link)) {
                    Intent schedulePickupIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(this.getString(R.string.schedule_pickup_external_link)));
                    startActivity(Intent.createChooser(schedulePickupIntent, "Open with"));
                } else {
                    AnalyticsUtils.getInstance().trackEvent(
                            "UI",
                            "NavigationMenu",
                            "SchedulePickup",
                            null);
                    if (AuthController.getInstance().isRegistered() && getUserProfile() != null) {
                        intent = new Intent(this, SchedulePickupActivity.class);
                        intent = wrapActivityIntentWithFlags(intent);
                        startActivityWithDelay(intent);
                    } else {
                        showNeedToLoginDialog(USER_BIDS_ACTIVITY_REQUEST, R.string.dialog_login_required_to_schedule_pickup);
                    }
                }
                break;
            case R.id.lblMyBids:
                AnalyticsUtils.getInstance().trackEvent(
                        "UI",
                        "NavigationMenu",
                        "User bids",
                        null);
                // This needs a profile with auction registrations, not just a signed-in user. A
                // registered user whose profile lacks them also sees the login dialog.
                if (AuthController.getInstance().isRegistered() && getUserProfile() != null && getUserProfile().auction_registrations != null) {
                    showUserBidsScreen();
                } else {
                    showNeedToLoginDialog(USER_BIDS_ACTIVITY_REQUEST, R.string.dialog_login_required_user_bids);
                }
                break;
            case R.id.lblMyPastBids:
                AnalyticsUtils.getInstance().trackEvent(
                        "UI",
                        "NavigationMenu",
                        "User past bids",
                        null);
                if (AuthController.getInstance().isRegistered()) {
                    showUserPastBidsScreen();
                } else {
                    showNeedToLoginDialog(USER_PAST_BIDS_ACTIVITY_REQUEST, R.string.dialog_login_required_user_past_bids);
                }
                break;
            // Opens a URL from resources with no analytics event; this screen is not finished.
            case R.id.lblSellWithBrand:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(getString(R.string.txt_sell_with_brand_url)));
                startActivity(intent);
                break;
            case R.id.lblMyOrders:
                AnalyticsUtils.getInstance().trackEvent(
                        "UI",
                        "NavigationMenu",
                        "My orders",
                        null);
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(this.getString(R.string.my_order_url)));
                startActivity(intent);
                break;
            // This item and the one below both open HomeActivity. setupMenuView always hides this
            // first one.
            case R.id.lblGalleryOneAuctions:
                AnalyticsUtils.getInstance().trackEvent(
                        "UI",
                        "NavigationMenu",
                        "GalleryOneSale",
                        null);
                intent = new Intent(this, HomeActivity.class);
                intent = wrapActivityIntentWithFlags(intent);
                startActivityWithDelay(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.lblPrivateSales:
                AnalyticsUtils.getInstance().trackEvent(
                        "UI",
                        "NavigationMenu",
                        "PrivateSales",
                        null);
                intent = new Intent(this, HomeActivity.class);
                intent = wrapActivityIntentWithFlags(intent);
                startActivityWithDelay(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.menuItemRetail:
                launchRetail();
                break;
            default:
                break;
        }
    }

    /**
     * Final, so every sell entry point logs the same event and applies the same login gate.
     */
    public final void onClickSell() {
        AnalyticsUtils.getInstance().trackEvent(
                "UI",
                "NavigationMenu",
                "ConsignAnItem",
                null);

        if (AuthController.getInstance().isRegistered()) {
            showSellprocessScreen();
        } else {
            showNeedToLoginDialog(SELLPROCESS_ACTIVITY_REQUEST, R.string.dialog_login_required_consign);
        }
    }

    /**
     * The back callback is added before super.onCreate. The dispatcher tries the most recently
     * added enabled callback first, so callbacks added later by fragments or subclasses run ahead
     * of this one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        super.onCreate(savedInstanceState);
        BaseApplication baseApplication = BaseApplication.getAppInstance();
        // The update check runs only under one brand rule, and only while the OT SDK flag is still
        // false. initOTSDKUtils sets that flag at the end of this method.
        if (DefaultBuildRules.getInstance().isPhillipsBrand()) {
            if (!baseApplication.isOTSDKInitialized()) {
                checkNewAppVersionAvailable();
            }
        }
        ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        IconManager iconManager = BaseApplication.getAppInstance().getBrandingController().getIconManager();

        // Two brand rules choose between the default and premium layouts, and every other build
        // uses activity_menudrawer. All three bindings get the same color and icon managers.
        if (DefaultBuildRules.getInstance().isSagaFursBrand() || DefaultBuildRules.getInstance().isBonhamsBrand()) {
            if (!DefaultBuildRules.getInstance().hasPremiumLayout()) {
                ActivityMenudrawerDefaultBinding activityMenudrawerDefaultBinding = DataBindingUtil.setContentView(this, R.layout.activity_menudrawer_default);
                activityMenudrawerDefaultBinding.setColorManager(colorManager);
                activityMenudrawerDefaultBinding.setIconManager(iconManager);
            } else {
                ActivityMenudrawerPremiumBinding activityMenudrawerPremiumBinding = DataBindingUtil.setContentView(this, R.layout.activity_menudrawer_premium);
                activityMenudrawerPremiumBinding.setColorManager(colorManager);
                activityMenudrawerPremiumBinding.setIconManager(iconManager);
            }

        } else {

            ActivityMenudrawerBinding activityMenudrawerBinding = DataBindingUtil.setContentView(this, R.layout.activity_menudrawer);
            activityMenudrawerBinding.setColorManager(colorManager);
            activityMenudrawerBinding.setIconManager(iconManager);
        }
        mToolbar = findViewById(R.id.toolbar);

        // Configure EdgeToEdge support
        Utils.enableEdgeToEdge(this, mToolbar, true, false, false);
        Utils.enableEdgeToEdge(this, findViewById(R.id.rl_normal_content), false, false, true);

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            Utils.setToolbarTitleTextSize(mToolbar);
        }
        mDrawerTitle = getString(R.string.app_name);

        // Layouts without root_drawer get no toggle, and later calls guarded on mMenuDrawer or
        // mActionBarDrawerToggle do nothing. closeMenuDrawer, openMenuDrawer and
        // isMenuDrawerVisible call mMenuDrawer directly, so they expect a layout that has the
        // drawer.
        if ((mMenuDrawer = findViewById(R.id.root_drawer)) != null) {
            setupMenuDrawer();
        }
        setupMenuView();
        ViewGroup rootContentView = findViewById(R.id.root_content);
        // A subclass that returns true from useDataBinding attaches its own content. Otherwise the
        // getContentView() layout is inflated straight into root_content.
        if (!useDataBinding(rootContentView)) {
            View.inflate(this, getContentView(), rootContentView);
        }

        // Runs now and again on every back stack change, so pushing a fragment swaps the drawer
        // icon for an up arrow and popping back restores it. Because this runs after
        // setupMenuDrawer, the back stack decides the drawer state at the end of onCreate, not
        // getSelectedMenuDrawerOption().
        getSupportFragmentManager().addOnBackStackChangedListener(this::showMenuDrawerIndicator);
        showMenuDrawerIndicator();

        // With the white theme, the toolbar's context gets the white toolbar style and its
        // overflow popup gets the matching popup style.
        if (colorManager != null && colorManager.isUsingWhiteTheme()) {
            if (mToolbar != null) {
                // Change toolbar theme
                Context context = mToolbar.getContext();
                context.setTheme(R.style.AppTheme_Toolbar_White);
                mToolbar.setPopupTheme(R.style.AppTheme_Toolbar_White_Popup);
            }
        }
        setDarkBackArrow();
        colorizeToolbar();

        // Paired with unregisterReceiver in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(dataMessageReceiver, new IntentFilter(DATA_PUSH_NOTIFICATION_EVENT));

        if (DefaultBuildRules.getInstance().isPhillipsBrand()) {
            initOTSDKUtils();
        }
    }

    /**
     * The OT SDK instance is cleared only when HomeActivity is destroyed; other screens leave it
     * in place.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataMessageReceiver);
        if (this instanceof HomeActivity) {
            if (otsdkUtils != null) {
                otsdkUtils.clearOTSDKInstance();
            }
        }
        if (appUpdateManager != null && installStateUpdatedListener != null) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
    }

    /**
     * Refreshes the account label after a login under the build-rule login flag; onResume also
     * refreshes it.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        if (DefaultBuildRules.getInstance().isFeatureAuth0Login()) {
            prepareLoginMenuItem();
        }
    }

    public void onMenuDrawerClosed() {
    }

    public void onMenuDrawerOpened() {

    }

    public void onMenuDrawerStateChanged(int newState) {
    }

    public void onMenuDrawerToggleClick(MenuItem item) {
    }

    /**
     * android.R.id.home first reaches the onMenuDrawerToggleClick hook, then the toggle. When the
     * toggle consumes the event, handling stops here; otherwise the superclass handles it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onMenuDrawerToggleClick(item);
        }
        if (mActionBarDrawerToggle != null && mActionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * syncState after creation and restore makes the toolbar indicator match whether the drawer is
     * open.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mActionBarDrawerToggle != null) {
            mActionBarDrawerToggle.syncState();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The refresh action hides while the drawer is open, except on the watched lots and user
        // bids screens of builds with refresh on my bids. For example, with the drawer open on
        // UserBidsAuctionsActivity and the rule on, refresh stays visible; on any other screen it
        // hides.
        final boolean isMenuDrawerOpen = (mMenuDrawer != null && mMenuDrawer.isDrawerOpen(Gravity.LEFT));
        MenuItem refreshItem = menu.findItem(R.id.menu_refresh);
        if (refreshItem != null) {
            boolean shouldShowRefreshInAlternativeDrawerLayoutBrand = this instanceof WatchedLotsActivity || this instanceof UserBidsAuctionsActivity;
            shouldShowRefreshInAlternativeDrawerLayoutBrand = shouldShowRefreshInAlternativeDrawerLayoutBrand && DefaultBuildRules.getInstance().isRefreshOnMyBidsViewEnabled();
            refreshItem.setVisible(!isMenuDrawerOpen || shouldShowRefreshInAlternativeDrawerLayoutBrand);
        }
        colorizeToolbar();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The saved title is reused only when the saved language equals the current default
        // language. For example, saved "en" with current "fr" leaves mTitle as it is, so a title
        // in the old language is not brought back.
        if (savedInstanceState != null) {
            String language = savedInstanceState.getString(EXTRA_SELECTED_LANGUAGE);
            if (!TextUtils.isEmpty(language)) {
                 language = Locale.getDefault().getLanguage();
                if (!TextUtils.isEmpty(language) && savedInstanceState.getString(EXTRA_SELECTED_LANGUAGE).equals(language)) {
                    mTitle = savedInstanceState.getString(EXTRA_SELECTED_SCREEN_TITLE);
                }
            }
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // With the drawer open the drawer title wins; otherwise mTitle is shown only when it
            // is not empty.
            if (mMenuDrawer != null && mMenuDrawer.isDrawerOpen(Gravity.LEFT) && !TextUtils.isEmpty(mDrawerTitle)) {
                actionBar.setTitle(mDrawerTitle);
            } else if (!TextUtils.isEmpty(mTitle)) {
                actionBar.setTitle(mTitle);
            }
           Utils.setToolbarTitleTextSize(getToolbar());
        }
    }

    /**
     * Resumes a pending developer-triggered update when this activity has an update manager. It
     * also refreshes the account label, which may have changed while paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (appUpdateManager != null) {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> checkPendingAppUpdate((AppUpdateInfo) appUpdateInfo));
        }
        prepareLoginMenuItem();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the language lets onRestoreInstanceState discard a title saved under a different
        // locale.
        outState.putString(EXTRA_SELECTED_LANGUAGE, Locale.getDefault().getLanguage());
        outState.putString(EXTRA_SELECTED_SCREEN_TITLE, mTitle);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every subclass reports the same view name, TAG, rather than its own class.
        AnalyticsUtils.getInstance().trackView(TAG);
    }

    public void openMenuDrawer() {
        mMenuDrawer.openDrawer(GravityCompat.START);
    }

    public void setActionBarDrawerIndicatorEnabled(boolean enabled) {
        if (mActionBarDrawerToggle != null) {
            mActionBarDrawerToggle.setDrawerIndicatorEnabled(enabled);
        }
    }

    /**
     * Maps an option to its drawer view, highlights that view and records its id for onClick.
     * BUYINGANDSELLING, ACCOUNTSETTINGS and RATEUS have no case and reach default. They, and any
     * option whose view is missing from the layout, change nothing.
     */
    public void setActiveItem(MenuDrawerOption selectedOption) {
        View selected = null;
        switch (selectedOption) {
            case FLASH_AUCTIONS:
                selected = findViewById(R.id.lblFlashAuctions);
                break;
            case UPCOMING_AUCTIONS:
                if (DefaultBuildRules.getInstance().isUsingRetailModule()) {
                    selected = findViewById(R.id.menuItemAltUpcoming);
                } else {
                    selected = findViewById(R.id.lblUpcomingAuctions);
                }
                break;
            case GALLERY_ONE_AUCTION:
                selected = findViewById(R.id.lblGalleryOneAuctions);
                break;
            case PAST_AUCTIONS:
                selected = findViewById(R.id.lblAuctionResults);
                break;
            case BROWSE:
                selected = findViewById(R.id.lblBrowse);
                break;
            case CALENDAR:
                selected = findViewById(R.id.lblCalendar);
                break;
            case DEPARTMENTS:
                selected = findViewById(R.id.lblDepartments);
                break;
            case PRIVATE_SALES:
                selected = findViewById(R.id.lblPrivateSales);
                break;
            case LOGIN:
                selected = findViewById(R.id.lblLogin);
                break;
            case CONSIGN:
                selected = findViewById(R.id.lblSell);
                break;
            case WATCHED_LOTS:
                selected = findViewById(R.id.lblWatchedLots);
                break;
            case USER_BIDS:
                selected = findViewById(R.id.lblMyBids);
                break;
            case USER_PAST_BIDS:
                selected = findViewById(R.id.lblMyPastBids);
                break;
            case WATCHED_ARTISTS:
                selected = findViewById(R.id.lblWatchedArtists);
                break;
            case TERMS:
                selected = findViewById(R.id.lblTerms);
                break;
            case ABOUT_US:
                selected = findViewById(R.id.lblAboutUs);
                break;
            case HELP:
                selected = findViewById(R.id.lblHelp);
                break;
            case SCHEDULEPICKUP:
                selected = findViewById(R.id.lblSchedulePickup);
                break;
            case RETAIL:
                selected = findViewById(R.id.menuItemRetail);
                break;
            case PRICE_GUIDE:
                selected = findViewById(R.id.lblPriceGuide);
                break;
            case MYORDERS:
                selected = findViewById(R.id.lblMyOrders);
                break;
            default:
                selected = null;
                break;
        }

        if (selected != null) {
            setActiveView(selected);
            mSelectedMenuDrawerId = selected.getId();
        }
    }

    /**
     * Enabling shows the hamburger indicator and unlocks the drawer. Disabling sets the theme's up
     * arrow, re-attaches the toolbar, applies the dark arrow and locks the drawer closed, which
     * overrides the unlock above. The arrow tint from the color manager applies either way, and
     * Color.TRANSPARENT means no branded color.
     */
    public void setMenuDrawerEnabled(boolean enabled) {
        if (mActionBarDrawerToggle != null) {
            mActionBarDrawerToggle.setDrawerIndicatorEnabled(enabled);
            if (mMenuDrawer != null) {
                mMenuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }
        if (!enabled) {
            ActionBarDrawerToggle.Delegate delegate = getDrawerToggleDelegate();
            if (mActionBarDrawerToggle != null && delegate != null) {
                mActionBarDrawerToggle.setHomeAsUpIndicator(delegate.getThemeUpIndicator());
            }

            if (mToolbar != null) {
                setSupportActionBar(mToolbar);
            }

            setDarkBackArrow();

            //Disables tapping drawer to open and swiping from edge of screen
            if (mMenuDrawer != null) {
                mMenuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
        BrandingController brandingController = BaseApplication.getAppInstance().getBrandingController();
        ColorManager colorManager = (brandingController != null) ? brandingController.getColorManager() : null;
        int navigationBarTextColor = (colorManager != null) ? colorManager.getNavigationBarTextColor() : Color.TRANSPARENT;
        if (mActionBarDrawerToggle != null && navigationBarTextColor != Color.TRANSPARENT) {
            mActionBarDrawerToggle.getDrawerArrowDrawable().setColor(navigationBarTextColor);
        }
    }

    /**
     * On API 30 and later, the insets controller sets or clears only the light-status-bar
     * appearance, which gives dark icons. Older versions toggle the matching system UI flag on the
     * decor view and keep the other flags as they are.
     */
    public void setStatusBar(boolean isWhiteTheme) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            if (windowInsetsController != null) {
                int flag = isWhiteTheme ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0;
                windowInsetsController.setSystemBarsAppearance(flag, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
        } else {
            View decor = getWindow().getDecorView();
            int visibility = decor.getSystemUiVisibility();
            if (isWhiteTheme) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(visibility);
        }
    }

    /**
     * Both titles follow an explicit setTitle call, so after one, mDrawerTitle no longer holds the
     * app name.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title.toString();
        mDrawerTitle = title.toString();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(mTitle);
            Utils.setToolbarTitleTextSize(getToolbar());
        }
    }

    @Override
    public void setTitle(int titleId) {
        mTitle = getString(titleId);
        mDrawerTitle = getString(titleId);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(mTitle);
            Utils.setToolbarTitleTextSize(getToolbar());
        }
    }

    /**
     * Builds the toggle that keeps the toolbar icon, status bar style and title in step with the
     * drawer. Closing restores the screen title and the app-theme status bar. Opening uses the
     * menu's theme for the status bar, hides the keyboard, shows mDrawerTitle only under one brand
     * rule and logs a view event. invalidateOptionsMenu in both paths reruns onPrepareOptionsMenu,
     * so the refresh item updates.
     */
    public void setupMenuDrawer() {
        ActionBar actionBar = getSupportActionBar();
        ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        // The color manager is read once here and captured by both callbacks, which call it
        // without a null check.
        mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mMenuDrawer, mToolbar, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
                setStatusBar(colorManager.isUsingWhiteTheme());
                if (actionBar != null) {
                    actionBar.setTitle(mTitle);
                    Utils.setToolbarTitleTextSize(getToolbar());
                }
                invalidateOptionsMenu();
                onMenuDrawerClosed();
            }

            public void onDrawerOpened(View view) {
                setStatusBar(colorManager.isUsingWhiteMenu());
                hideKeyboard();

                if (actionBar != null) {
                    actionBar.setTitle(DefaultBuildRules.getInstance().isBonhamsBrand() ? mDrawerTitle : mTitle);
                    Utils.setToolbarTitleTextSize(getToolbar());
                }
                invalidateOptionsMenu();
                AnalyticsUtils.getInstance().trackEvent(
                        "UI",
                        "ViewNavigationMenu",
                        null,
                        null);
                onMenuDrawerOpened();
                hideKeyboard();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                onMenuDrawerStateChanged(newState);
            }
        };

        mMenuDrawer.addDrawerListener(mActionBarDrawerToggle);
        // Starts enabled only when the subclass names a selected option; onCreate later overrides
        // this through showMenuDrawerIndicator.
        setMenuDrawerEnabled(getSelectedMenuDrawerOption() != null);
    }

    /**
     * Under one brand rule, the label shows the package version name, with "1.5.0" kept if the
     * package lookup fails. That holds only in debug builds or when a rule allows it in
     * production; otherwise the label is empty. Other brands get a fixed string literal.
     */
    private String prepareBuildVersion() {
        String buildVersion = "";
        if (DefaultBuildRules.getInstance().isPhillipsBrand()) {
            if (Config.DEBUG || DefaultBuildRules.getInstance().shouldDisplayVersionNumberInProduction()) {
                // Set Version in Hamburger menu
                String versionNumber = "1.5.0";
                try {
                    versionNumber = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    //Automatically managed in a default variable.
                }
                TextUtils.isEmpty("null");
                buildVersion = versionNumber;
            }
        } else {
            buildVersion = "f452306677";
        }
        return buildVersion;
    }

    /**
     * With no customer name, the label reads login. With a name and a configured account title, it
     * shows the title's translation, or the title itself when no translation exists. With a name
     * and no title, a build rule picks the customer name or the upper-cased my-account string.
     * MenuItemView is checked before TextView, and both paths make the same choice.
     */
    private void prepareLoginMenuItem() {
        UserController userController = getUserController();
        View lblLogin = findViewById(R.id.lblLogin);
        String customerName = userController.getCustomerName();

        BrandingController brandingController = BaseApplication.getAppInstance().getBrandingController();
        ConfigurationManager configurationManager = (brandingController != null) ? brandingController.getConfigurationManager()
                : null;

        // Without a branding controller or configuration manager the title is empty, which leads
        // to the name or my-account branch.
        String title = (configurationManager != null) ? configurationManager.getTitleForAccountMenu() : "";
        if (lblLogin instanceof MenuItemView) {
            if (TextUtils.isEmpty(customerName)) {
                ((MenuItemView) lblLogin).setText(R.string.menudrawer_login);
            } else {
                if (!TextUtils.isEmpty(title)) {
                    String translatedString = ResourceUtils.getTranslatedString(this, title);
                    ((MenuItemView) lblLogin).setText(translatedString != null ? translatedString : title);
                } else {
                    ((MenuItemView) lblLogin).setText(DefaultBuildRules.getInstance().isShowingNameInMenuDrawer() ?
                            customerName : getString(R.string.menudrawer_my_account).toUpperCase());
                }
            }
        } else if (lblLogin instanceof TextView) {
            if (TextUtils.isEmpty(customerName)) {
                ((TextView) lblLogin).setText(R.string.menudrawer_login);
            } else {
                if (!TextUtils.isEmpty(title)) {
                    String translatedString = ResourceUtils.getTranslatedString(this, title);
                    ((TextView) lblLogin).setText(translatedString != null ? translatedString : title);
                } else {
                    ((TextView) lblLogin).setText(DefaultBuildRules.getInstance().isShowingNameInMenuDrawer() ?
                            customerName : getString(R.string.menudrawer_my_account).toUpperCase());
                }

            }
        }
    }

    /**
     * Clears the selection on every direct child of containerMenuDrawer before selecting the
     * target, so only one item looks active; nested children are not touched. Outside one brand
     * rule, the container also pads its top by the display-cutout inset.
     */
    private void setActiveView(View view) {
        ViewGroup menuDrawer = findViewById(R.id.containerMenuDrawer);

        if (!DefaultBuildRules.getInstance().isBonhamsBrand()) {
            ViewCompat.setOnApplyWindowInsetsListener(menuDrawer, (v, windowInsets) -> {
                int top = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout()).top;
                v.setPadding(v.getPaddingStart(), top, v.getPaddingEnd(), v.getPaddingBottom());
                return windowInsets;
            });
        }

        if (menuDrawer != null) {
            int count = menuDrawer.getChildCount();
            for (int i = 0; i < count; i++) {
                View menuView = menuDrawer.getChildAt(i);
                menuView.setSelected(false);
            }
        }

        view.setSelected(true);

        if (DefaultBuildRules.getInstance().isUsingCustomizedMenuSelectionTextColor()) {
            setCustomizedMenuSelectionTextColor(view);
        }
    }

    /**
     * Only MenuItemView items get the theme color and the left selection marker; other views stay
     * as they are.
     */
    private void setCustomizedMenuSelectionTextColor(View menuItem) {
        if (menuItem instanceof MenuItemView) {
            MenuItemView menuItemView = (MenuItemView) menuItem;
            menuItemView.setMenuTextColor(ContextCompat.getColor(this, R.color.theme_color));
            menuItemView.setViewLeftSelection(true);
        }
    }

    /**
     * Configures the drawer items from build rules. Each item found in the layout either gets this
     * activity as its click listener or is hidden, and items absent from the layout are skipped.
     * Tapped items reach onClick, which maps each view id to its screen.
     */
    public void setupMenuView() {

        ViewGroup menuDrawerView = findViewById(R.id.menu_drawer);

        // Configure EdgeToEdge support
        Utils.enableEdgeToEdge(this, menuDrawerView, false, false, true);

        // The logo grows by the display-cutout top inset. With a 40 px cutout, its height becomes
        // the 75dp dimension plus 40, and its top padding becomes padding_4X plus 40.
        ImageView menuLogo=menuDrawerView.findViewById(R.id.img_menu_logo);
        if(menuLogo!=null)
        {
            ViewCompat.setOnApplyWindowInsetsListener(menuLogo, (v, windowInsets) -> {
                int top = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout()).top;
                ViewGroup.LayoutParams params = menuLogo.getLayoutParams();
                params.height = (int) getResources().getDimension(R.dimen.dimen_75dp) + top;
                menuLogo.setLayoutParams(params);
                int px = (int) getResources().getDimension(R.dimen.padding_4X);
                menuLogo.setPadding(px, px + top, px, px);
                return windowInsets;
            });
        }

        LinearLayout layoutSchedulePickup = findViewById(R.id.layout_schedule_pickup);

        // Control which items are enabled
        DefaultBuildRules buildRules = DefaultBuildRules.getInstance();
        boolean realEstateHybrid = buildRules.isRealEstateHybrid();
        boolean menuDrawerHelpEnabled = buildRules.isMenuDrawerHelpEnabled();

        // Flash Auctions
        View lblFlashAuctions = menuDrawerView.findViewById(R.id.lblFlashAuctions);
        if (lblFlashAuctions != null) {
            if (buildRules.isFlashAuctionsEnabled()) {
                lblFlashAuctions.setOnClickListener(this);
            } else {
                lblFlashAuctions.setVisibility(View.GONE);
            }
        }

        // Upcomings & Retail
        View lblAuctionsHeader = menuDrawerView.findViewById(R.id.lblAuctionsHeader);
        View lblUpcomings = menuDrawerView.findViewById(R.id.lblUpcomingAuctions);
        View containerAlternativeUpcomingsAndRetailItems = menuDrawerView.findViewById(R.id.containerAlternativeUpcomingsAndRetailItems);
        View menuItemUpcoming = menuDrawerView.findViewById(R.id.menuItemAltUpcoming);
        View menuItemRetail = menuDrawerView.findViewById(R.id.menuItemRetail);
        // With the retail module, the classic header and upcoming item hide and the alternative
        // container with its upcoming and retail items shows. These three views are used without
        // null checks, so retail layouts must contain them. Without the module, the header shows
        // except under one brand rule.
        if (DefaultBuildRules.getInstance().isUsingRetailModule()) {
            if (lblAuctionsHeader != null) {
                lblAuctionsHeader.setVisibility(View.GONE);
            }
            if (lblUpcomings != null) {
                lblUpcomings.setVisibility(View.GONE);
            }
            containerAlternativeUpcomingsAndRetailItems.setVisibility(View.VISIBLE);
            menuItemUpcoming.setOnClickListener(this);
            menuItemRetail.setOnClickListener(this);
        } else {
            if (lblAuctionsHeader != null && !DefaultBuildRules.getInstance().isPhillipsBrand()) {
                lblAuctionsHeader.setVisibility(View.VISIBLE);
            }
            if (lblUpcomings != null) {
                lblUpcomings.setVisibility(View.VISIBLE);
                lblUpcomings.setOnClickListener(this);
            }
            if (containerAlternativeUpcomingsAndRetailItems != null) {
                containerAlternativeUpcomingsAndRetailItems.setVisibility(View.GONE);
            }
        }

        // Auction Results
        View lblAuctionResults = menuDrawerView.findViewById(R.id.lblAuctionResults);
        // The results item always gets the listener but shows only when past auctions are enabled.
        if (lblAuctionResults != null) {
            lblAuctionResults.setOnClickListener(this);
            lblAuctionResults.setVisibility(buildRules.isPastAuctionsEnabled() ? View.VISIBLE : View.GONE);
        }

        // Private Sales
        View lblPrivateSales = menuDrawerView.findViewById(R.id.lblPrivateSales);
        if (lblPrivateSales != null) {
            lblPrivateSales.setOnClickListener(this);
        }

        // Gallery One Sale
        View lblBottomMenuItem = menuDrawerView.findViewById(R.id.lblGalleryOneAuctions);
        // This item is hidden in every build, so its onClick case fires only if something else
        // makes it visible again.
        if (lblBottomMenuItem != null) {
            lblBottomMenuItem.setVisibility(View.GONE);
        }

        // About Us
        View lblAboutUs = menuDrawerView.findViewById(R.id.lblAboutUs);
        if (lblAboutUs != null) {
            lblAboutUs.setOnClickListener(this);
        }

        // Account
        View lblLogin = menuDrawerView.findViewById(R.id.lblLogin);
        if (lblLogin != null) {
            lblLogin.setOnClickListener(this);
        }

        // Watched Lots
        View lblWatchedLots = menuDrawerView.findViewById(R.id.lblWatchedLots);

        if (lblWatchedLots != null) {
            lblWatchedLots.setOnClickListener(this);
        }

        View lblRateUs = menuDrawerView.findViewById(R.id.lblRateUs);
        if (lblRateUs != null) {
            // Rate us is visible only under one brand rule, though the listener is attached either
            // way.
            lblRateUs.setVisibility(DefaultBuildRules.getInstance().isBonhamsBrand() ? View.VISIBLE : View.GONE);
            lblRateUs.setOnClickListener(this);
        }

        View lblSchedulePickup = menuDrawerView.findViewById(R.id.lblSchedulePickup);
        // The pickup item and its surrounding layout share one visibility, taken from
        // isSchedulePickupEnabled.
        if (lblSchedulePickup != null) {
            lblSchedulePickup.setOnClickListener(this);
            boolean scheduleVisible = buildRules.isSchedulePickupEnabled();

            lblSchedulePickup.setVisibility(scheduleVisible ? View.VISIBLE : View.GONE);
            if (layoutSchedulePickup != null) {
                layoutSchedulePickup.setVisibility(scheduleVisible ? View.VISIBLE : View.GONE);
            }
        }

        // When the artist title's singular form is "make", in any case, the watched artists item
        // uses the makes icon. That cast expects the view to be a MenuItemView.
        View lblWatchedArtists = menuDrawerView.findViewById(R.id.lblWatchedArtists);
        if (lblWatchedArtists != null) {
            ConfigurationManager configurationManager = BaseApplication.getAppInstance().getBrandingController()
                    .getConfigurationManager();
            if (configurationManager != null) {
                BrandedString singular = configurationManager.getTitleForArtist();
                if ((null != singular) && singular.getSingular().equalsIgnoreCase("make")) {
                    ((MenuItemView) lblWatchedArtists).setImage(R.drawable.ic_watch_makes);
                }
            }

            if (buildRules.isArtistsEnabled()) {
                lblWatchedArtists.setOnClickListener(this);
            } else {
                lblWatchedArtists.setVisibility(View.GONE);
            }
        }

        View lblHelp = menuDrawerView.findViewById(R.id.lblHelp);
        if (lblHelp != null) {
            lblHelp.setOnClickListener(this);
        }

        // My bids and past bids both depend on live sales being enabled.
        View lblMyBids = menuDrawerView.findViewById(R.id.lblMyBids);
        if (lblMyBids != null) {
            if (buildRules.isLiveSalesEnabled()) {
                lblMyBids.setOnClickListener(this);
            } else {
                lblMyBids.setVisibility(View.GONE);
            }
        }

        View lblMyPastBids = menuDrawerView.findViewById(R.id.lblMyPastBids);
        if (lblMyPastBids != null) {
            if (buildRules.isLiveSalesEnabled()) {
                lblMyPastBids.setOnClickListener(this);
            } else {
                lblMyPastBids.setVisibility(View.GONE);
            }
        }

        // Terms and sell-with-brand are looked up on the whole activity instead of menuDrawerView.
        View lblTerms = findViewById(R.id.lblTerms);
        if (lblTerms != null) {
            lblTerms.setVisibility(DefaultBuildRules.getInstance().isTermsAvailable() ? View.VISIBLE : View.GONE);
            lblTerms.setOnClickListener(this);
        }

        View lblSellWithBrand = findViewById(R.id.lblSellWithBrand);
        if (lblSellWithBrand != null) {
            lblSellWithBrand.setOnClickListener(this);
        }

        View lblMyOrders = menuDrawerView.findViewById(R.id.lblMyOrders);
        if (lblMyOrders != null) {
            if (DefaultBuildRules.getInstance().isUsingMyOrdersMenu()) {
                lblMyOrders.setOnClickListener(this);
            } else {
                lblMyOrders.setVisibility(View.GONE);
            }
        }

        // Highlighting happens here, between item setups. The items configured after this only
        // change visibility and listeners, so they do not change which item is selected.
        MenuDrawerOption option = getSelectedMenuDrawerOption();
        if (option != null) {
            setActiveItem(option);
        }

        // Browse
        View lblBrowse = menuDrawerView.findViewById(R.id.lblBrowse);
        if (lblBrowse != null) {
            lblBrowse.setOnClickListener(this);
            if (buildRules.isBrowseEnabled()) {
                lblBrowse.setVisibility(View.VISIBLE);
            } else {
                lblBrowse.setVisibility(View.GONE);
            }
        }

        // Calendar
        View lblCalendar = menuDrawerView.findViewById(R.id.lblCalendar);
        if (lblCalendar != null) {
            lblCalendar.setOnClickListener(this);
            // The calendar item hides for real-estate hybrid builds even when the calendar is
            // enabled.
            if (buildRules.isCalendarEnabled() && !realEstateHybrid) {
                lblCalendar.setVisibility(View.VISIBLE);
            } else {
                lblCalendar.setVisibility(View.GONE);
            }
        }

        // Departments
        View lblDepartments = menuDrawerView.findViewById(R.id.lblDepartments);
        if (lblDepartments != null) {
            if (buildRules.isDepartmentsEnabled()) {
                lblDepartments.setVisibility(View.VISIBLE);
                lblDepartments.setOnClickListener(this);
            } else {
                lblDepartments.setVisibility(View.GONE);
            }
        }

        // Sell
        View lblSell = menuDrawerView.findViewById(R.id.lblSell);
        if (lblSell != null) {
            if (buildRules.isConsignmentEnabled()) {
                lblSell.setVisibility(View.VISIBLE);
                lblSell.setOnClickListener(this);
            } else {
                lblSell.setVisibility(View.GONE);
            }
        }


        // Buying and Selling
        View lblBuyingAndSelling = menuDrawerView.findViewById(R.id.lblBuyingAndSelling);
        if (lblBuyingAndSelling != null) {
            lblBuyingAndSelling.setOnClickListener(this);
            lblBuyingAndSelling.setVisibility(buildRules.isBuyingAndSellingMenuOptionEnabled() ? View.VISIBLE : View.GONE);
        }

        // Help
        if (lblHelp != null) {
            // The help item and its divider share one visibility.
            if (menuDrawerHelpEnabled) {
                lblHelp.setVisibility(View.VISIBLE);

                View dividerHelp = menuDrawerView.findViewById(R.id.dividerHelp);
                if (dividerHelp != null) {
                    dividerHelp.setVisibility(View.VISIBLE);
                }
            } else {
                lblHelp.setVisibility(View.GONE);
                View dividerHelp = menuDrawerView.findViewById(R.id.dividerHelp);

                if (dividerHelp != null) {
                    dividerHelp.setVisibility(View.GONE);
                }
            }
        }

        // Set Version in Hamburger menu
        ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        // The build label always becomes visible, even when prepareBuildVersion returns an empty
        // string. It takes the menu item tint color when a color manager exists.
        String buildVersion = prepareBuildVersion();
        TextView buildView = (TextView) menuDrawerView.findViewById(R.id.lblBuildVersion);
        if (buildView != null) {
            buildView.setText(buildVersion);
            if (colorManager != null) {
                buildView.setTextColor(colorManager.getMenuDrawerItemTintColor());
            }
            buildView.setVisibility(View.VISIBLE);
        }

        // Price Guide banner
        View lblPriceGuide = menuDrawerView.findViewById(R.id.lblPriceGuide);
        // The price guide item appears only with a non-empty custom URL, and gets a trailing
        // navigate icon 10 dp from its text. Otherwise its layout visibility is kept. onClick
        // opens the price-guide WebView page for it.
        if (lblPriceGuide != null && !TextUtils.isEmpty(buildRules.customPriceGuideUrl())) {
            TextView tvPriceGuideMenuItem = lblPriceGuide.findViewById(R.id.lblMenuItem);
            tvPriceGuideMenuItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_navigate, 0);
            tvPriceGuideMenuItem.setCompoundDrawablePadding(Utils.convertDpToPx(10));

            lblPriceGuide.setVisibility(View.VISIBLE);
            lblPriceGuide.setOnClickListener(this);
        }
    }

    /**
     * Always true here; subclasses may override it.
     */
    public boolean shouldOverlayMenuDrawer() {
        return true;
    }

    public void showAboutUs() {
        AnalyticsUtils.getInstance().trackEvent(
                "UI",
                "NavigationMenu",
                "AboutUs",
                null);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(WebViewActivity.ARG_PAGE, "about-us");
        startActivityWithDelay(intent);
    }

    /**
     * Equivalent to setMenuDrawerEnabled(isTopLevel()).
     */
    public void showMenuDrawerIndicator() {
        if (isTopLevel()) {
            setMenuDrawerEnabled(true);
        } else {
            setMenuDrawerEnabled(false);
        }
    }

    /**
     * The message passes through the hybrid and artist wording transforms. The Login button opens
     * either the lock intent with plain startActivity, so no result comes back and no screen
     * reopens, or AuthActivity with return-to-caller through the launcher for requestCode, whose
     * RESULT_OK opens the screen asked for. Cancel only dismisses the dialog.
     */
    public void showNeedToLoginDialog(final int requestCode, int messageId) {

        String message = BrandingController.transformToHybridText(getString(messageId));
        ConfigurationManager configurationManager = BaseApplication.getAppInstance().getBrandingController().getConfigurationManager();
        if (configurationManager != null) {
            BrandedString artist = configurationManager.getTitleForArtist();
            if (artist != null) {
                message = BrandingController.transformArtistText(message, artist);
            }
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.error_title_unknown)
                .setMessage(message)
                .setPositiveButton(R.string.btnLogin,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent loginActivity;
                                if (DefaultBuildRules.getInstance().isFeatureAuth0Login() && !AuthController.getInstance().isRegistered()) {
                                    loginActivity = BaseApplication.getAppInstance().getAuthLogin().getLock().newIntent(MenuDrawerActivity.this);
                                    startActivity(loginActivity);
                                } else {
                                    loginActivity = new Intent(MenuDrawerActivity.this, AuthActivity.class);
                                    loginActivity.putExtra(AuthActivity.ARG_RETURN_TO_CALLER, true);
                                    showDialogBasedOnRequestCode(requestCode, loginActivity);
                                }
                            }
                        })
                .setNeutralButton(R.string.btnCancel, null)
                .show();
    }


    /**
     * A request code not listed here launches nothing. A new gated item needs a launcher and a
     * branch both here and in handleActivityIntentResult.
     */
    private void showDialogBasedOnRequestCode(int requestCode, Intent loginActivity) {
        if (requestCode == WATCHED_LOTS_ACTIVITY_REQUEST) {
            watchedLotsActivityIntent.launch(loginActivity);
        } else if (requestCode == WATCHED_ARTISTS_ACTIVITY_REQUEST) {
            watchArtistsActivityIntent.launch(loginActivity);
        } else if (requestCode == USER_BIDS_ACTIVITY_REQUEST) {
            userBidsActivityIntent.launch(loginActivity);
        } else if (requestCode == USER_PAST_BIDS_ACTIVITY_REQUEST) {
            userPastBidsActivityIntent.launch(loginActivity);
        } else if (requestCode == SELLPROCESS_ACTIVITY_REQUEST) {
            sellProcessActivityIntent.launch(loginActivity);
        }
    }

    public void showPastSales() {
        AnalyticsUtils.getInstance().trackEvent(
                "UI",
                "NavigationMenu",
                "PastSales",
                null);
        Intent intent = new Intent(this, PastAuctionsActivity.class);
        intent = wrapActivityIntentWithFlags(intent);
        startActivityWithDelay(intent);
        overridePendingTransition(0, 0);
    }

    private void showSellprocessScreen() {
        Intent intent = new Intent(this, SellProcessActivity.getBrandActivityClass());
        intent = wrapActivityIntentWithFlags(intent);
        startActivityWithDelay(intent);
    }

    /**
     * The snackbar is anchored to the R.id.fragment view and stays until dismissed; its action
     * runs restartAppUpdate.
     */
    private void showSnackToCompleteUpdate() {
        View contentView = findViewById(R.id.fragment);
        Snackbar snack = Snackbar.make(contentView, R.string.app_update_install_text, Snackbar.LENGTH_INDEFINITE);
        View view = snack.getView();
        TextView tv = view.findViewById(com.mirivo.consumersdk.R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);
        snack.setAction(R.string.app_update_restart_text, view1 -> restartAppUpdate());
        snack.setActionTextColor(Color.GREEN);
        snack.show();
    }

    /**
     * Both bids screens use UserBidsAuctionsActivity, and the ARG_MODE extra, 0 here and 2 for
     * past bids, selects which list it shows.
     */
    private void showUserBidsScreen() {
        Intent intent = new Intent(this, UserBidsAuctionsActivity.class);
        intent.putExtra(ClassicAuctionQueryFragment.ARG_MODE, 0);
        intent = wrapActivityIntentWithFlags(intent);
        startActivityWithDelay(intent);
        overridePendingTransition(0, 0);
    }

    private void showUserPastBidsScreen() {
        Intent intent = new Intent(this, UserBidsAuctionsActivity.class);
        intent.putExtra(ClassicAuctionQueryFragment.ARG_MODE, 2);
        intent = wrapActivityIntentWithFlags(intent);
        startActivityWithDelay(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Uses the class returned by getBrandedClass, so each brand can swap in its own activity.
     */
    private void showWatchedArtistsScreen() {
        Intent intent = new Intent(this, WatchedArtistsActivity.getBrandedClass());
        intent = wrapActivityIntentWithFlags(intent);
        startActivityWithDelay(intent);
    }

    private void showWatchedLotsScreen() {
        Intent intent = new Intent(this, WatchedLotsActivity.getActivityClass());
        intent = wrapActivityIntentWithFlags(intent);
        startActivityWithDelay(intent);
    }

    /**
     * The Runnable runs 300 ms later on the calling thread's looper, after onClick has already
     * asked the drawer to close. Screens other than the home screen finish just before the new one
     * starts, so moving between drawer screens does not pile them on top of each other.
     */
    private void startActivityWithDelay(final Intent intent) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isHomeActivity()) {
                    finish();
                    overridePendingTransition(0, 0);
                }
                startActivity(intent);
            }
        }, 300);
    }

    /**
     * Returns the same intent untouched, and every drawer navigation passes through it, so a
     * change here reaches all of them.
     */
    private Intent wrapActivityIntentWithFlags(Intent intent) {
        return intent;
    }

    /**
     * Drawer items a screen can mark as active. Each constant carries an explicit int equal to its
     * declaration order, 0 to 23.
     */
    public enum MenuDrawerOption {
        FLASH_AUCTIONS(0),
        UPCOMING_AUCTIONS(1),
        PAST_AUCTIONS(2),
        CALENDAR(3),
        BROWSE(4),
        DEPARTMENTS(5),
        LOGIN(6),
        CONSIGN(7),
        WATCHED_LOTS(8),
        WATCHED_ARTISTS(9),
        USER_BIDS(10),
        USER_PAST_BIDS(11),
        TERMS(12),
        ABOUT_US(13),
        HELP(14),
        SCHEDULEPICKUP(15),
        BUYINGANDSELLING(16),
        ACCOUNTSETTINGS(17),
        RATEUS(18),
        RETAIL(19),
        PRICE_GUIDE(20),
        PRIVATE_SALES(21),
        GALLERY_ONE_AUCTION(22),
        MYORDERS(23);

        private int value;

        MenuDrawerOption(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Under the build-rule login flag, a login error is shown in a dialog with its message;
     * otherwise this handler does nothing.
     */
    public void onEventMainThread(LoginErrorEvent event) {
        if (DefaultBuildRules.getInstance().isFeatureAuth0Login()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error_title_unknown)
                    .setMessage(event.getError().getMessage())
                    .setNeutralButton(R.string.btnOK, null)
                    .show();
        }
    }

}
