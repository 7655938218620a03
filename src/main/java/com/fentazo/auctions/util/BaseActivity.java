/*
 * Base activity for the app's screens: it ties each screen's lifecycle to app-wide controllers,
 * branding colors, the foreground listener and EventBus, and serves BaseFragment navigation
 * requests by swapping fragments in the R.id.fragment container. EventBus registration happens in
 * onResume and is dropped in onPause, except for LiveSalesActivity, which stays subscribed until
 * onDestroy. Logout starts in logout(): it requests a device detach, queues an Azure logout job
 * when enabled, then clears FCM and user state. The detach and Azure-logout result events then
 * clear tokens, MSAL accounts, cookies and stored data before returning to HomeActivity. Font
 * scale is pinned to 1 in attachBaseContext, and any configuration difference restarts the app
 * through BrandingActivity.
 */
package com.fentazo.auctions.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.controller.AuctionController;
import com.fentazo.auctions.controller.BidController;
import com.fentazo.auctions.controller.FcmController;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.event.AzureLogoutSuccessEvent;
import com.fentazo.auctions.event.GetCurrentTimeUtcDismissDialogEvent;
import com.fentazo.auctions.event.GetCurrentTimeUtcShowDialogEvent;
import com.fentazo.auctions.event.LogoutErrorEvent;
import com.fentazo.auctions.event.LogoutEvent;
import com.fentazo.auctions.event.SessionErrorEvent;
import com.fentazo.auctions.event.UserProfileRefreshErrorEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.fcm.DeviceDetachErrorEvent;
import com.fentazo.auctions.fcm.DeviceDetachSuccessEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.job.user.AzureUserLogoutJob;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.DeviceDetachEntry;
import com.fentazo.auctions.ui.AuthActivity;
import com.fentazo.auctions.ui.BrandingActivity;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.ui.LiveSalesActivity;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

/*
 * Base class of activities that can add and replace fragments.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseFragment.NavigationRequestListener {
    private final static String TAG = "BaseActivity";
    /**
     * 60 * 60 * 1000 = 3,600,000 ms. onStart treats a profile as stale once now exceeds its
     * request time plus this value. For example, a profile requested at 10:00:00 and checked at
     * 11:00:01 is refreshed; checked at 10:59 it is kept.
     */
    private final static int MAX_AGE_OF_USER_PROFILE = 60 * 60 * 1000; // milliseconds (1 hr)
    /**
     * Static and rewritten by attachBaseContext each time any activity attaches. It is true for
     * any system font scale other than defaultFontSize (1.0), so a smaller scale such as 0.85 also
     * sets it.
     */
    public static boolean IS_SYSTEM_FONT_SIZE_INCREASED = false;

    // Required UserProfile from this activity.
    private UserController mUserController = BaseApplication.getAppInstance().getUserController();

    /**
     * Holds the one device-time dialog. showDeviceTimeAlertDialog dismisses the previous one
     * before creating another, and the dismiss event closes it.
     */
    private AlertDialog dateAlertDialog;

    /**
     * Font scale forced by attachBaseContext; 1 means unscaled text.
     */
    private float defaultFontSize = 1f;

    /***** Overridable methods ******/

    public boolean isPremium() {
        // Premium layout comes from build rules; subclasses may override it.
        return DefaultBuildRules.getInstance().hasPremiumLayout();
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Returns null here, so setDarkBackArrow does nothing unless a subclass returns its toolbar.
     */
    public Toolbar getToolbar() {
        return null;
    }

    /*
     * Activities can override this method to handle a UserProfile update request if needed
     * instead of using Event Bus.
     */
    public void onUserProfileAvailable(CustomerDetailRecord userProfile) {
    }

    /*
     * Activities can override this method to handle a update UserProfile update error.
     */
    public void onUserProfileError(Throwable error) {
        // Default only logs the error; subclasses override this to react on screen.
        Timber.e(error, "Failed to retrieve User Profile");
    }

    public boolean useDataBinding(ViewGroup container) {
        return false;
    }


    /*****  Methods ******/

    public UserController getUserController() {
        // These getters go through getApplication() on every call, while mUserController is taken
        // once from BaseApplication.getAppInstance() when the activity is constructed.
        return ((BaseApplication)getApplication()).getUserController();
    }

    public FcmController getFcmController() {
        return ((BaseApplication)getApplication()).getFcmController();
    }

    public AuctionController getAuctionController() {
        return ((BaseApplication)getApplication()).getAuctionController();
    }

    public BidController getBidController() {
        return ((BaseApplication)getApplication()).getBidController();
    }

    public final BaseApplication getBaseApplication() {
        return (BaseApplication)getApplication();
    }

    public CustomerDetailRecord getUserProfile() {
        // Reads the customer through the field captured at construction, not through
        // getUserController().
        return mUserController.getCustomer();
    }

    public boolean isRefreshUserProfileFromTheBackground() {
        return isRefreshUserProfileFromTheBackground;
    }

    /**
     * Set to true by the foreground listener when a registered user returns to the app. In this
     * class it is reset only through the setter.
     */
    private boolean isRefreshUserProfileFromTheBackground = false;

    public void setRefreshUserProfileFromTheBackground(boolean refreshUserProfileFromTheBackground) {
        this.isRefreshUserProfileFromTheBackground = refreshUserProfileFromTheBackground;
    }

    /**
     * When true, clearTokenAndOpenHomeActivity navigates to HomeActivity and resets it. A session
     * error sets it false so the logout it triggers does not navigate home.
     */
    private boolean isRequiredToOpenHomeActivity;

    public boolean isRequiredToOpenHomeActivity() {
        return isRequiredToOpenHomeActivity;
    }

    public void setRequiredToOpenHomeActivity(boolean requiredToOpenHomeActivity) {
        isRequiredToOpenHomeActivity = requiredToOpenHomeActivity;
    }

    /**
     * Each live activity adds its own listener in onCreate and removes it in onDestroy, so every
     * activity still alive reacts when the app returns to the foreground.
     */
    private final Foreground.Listener mForegroundListener = new Foreground.Listener() {
        @Override
        public void onBecameForeground() {
            // Profile refresh runs only for registered users and marks the refresh as coming from
            // the background.
            if (AuthController.getInstance().isRegistered()) {
                isRefreshUserProfileFromTheBackground = true;
                mUserController.refreshUserDetailsIfIdle();
                mUserController.refreshUserDetails(true);
            }

            // The time-sync setting is a string of seconds. Empty or non-positive values skip the
            // server time check; a non-numeric value makes parseInt throw NumberFormatException.
            String timeDiff = DefaultBuildRules.getInstance().getFeatureTimeSyncDifferenceInSeconds();
            if (!TextUtils.isEmpty(timeDiff) && Integer.parseInt(timeDiff) > 0) {
                mUserController.fetchCurrentTimeUtc();
            }
        }

        @Override
        public void onBecameBackground() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate so the window is configured before any
        // content is set.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        AuthController authController = AuthController.getInstance();
        // A missing brand name restarts the app through BrandingActivity. The rest of onCreate
        // still runs after the restart is requested.
        if (authController != null && authController.getBrandName() == null) {
            restartTheApp();
        }

        // Stacks builds keep the device locale; all other builds may be forced to English by
        // configureLanguageSupport.
        if (!DefaultBuildRules.getInstance().isStacksBrand()) {
            configureLanguageSupport();
        }

        // Set status bar color.
        BaseApplication appInstance = BaseApplication.getAppInstance();
        if (appInstance != null) {
            BrandingController brandingController = appInstance.getBrandingController();
            if (brandingController != null) {
                // Branding data is loaded on demand before its colors are read, in case it was not
                // loaded earlier in the process.
                if(brandingController.isBrandingControllerDataNull()) {
                    brandingController.loadDataFile();
                }

                ColorManager stylesProvider = brandingController.getColorManager();
                setStatusBarColor(stylesProvider);
            }
        }

        Timber.tag("NAW_MANAGEMENT").v("%s was created", getClass().getSimpleName());

        Foreground.get(getApplication()).addListener(mForegroundListener);

        // Bonhams builds only. The monitor is tied to this activity's lifecycle; on reconnect it
        // starts the timed socket service, and the availability flag follows every connectivity
        // change.
        if (DefaultBuildRules.getInstance().isBonhamsBrand()) {
            new ConnectionStateMonitor(this).observe(this, isConnected -> {
                if (isConnected) {
                    BaseApplication.getAppInstance().startTimedSocketServiceIfNeeded();
                }
                BaseApplication.getAppInstance().isTimedSocketAvailable = isConnected;
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Applied again on each resume, so this activity's resources are reset to English every
        // time it returns.
        if (!DefaultBuildRules.getInstance().isStacksBrand()) {
            configureLanguageSupport();
        }

        // The guard prevents a second registration, for example for LiveSalesActivity, which is
        // not unregistered in onPause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        BaseApplication.getAppInstance().startTimedSocketServiceIfNeeded();
    }


    @Override
    public void onDestroy() {
        // Only LiveSalesActivity unregisters here; the other activities already did so in onPause.
        if (EventBus.getDefault().isRegistered(this)) {
            if (this instanceof LiveSalesActivity) {
                EventBus.getDefault().unregister(this);
            }
        }

        // Remove Crouton from this Activity if it is still attached.
        CroutonWrapper.cleanup(this);

        // Pairs with addListener in onCreate so a destroyed activity no longer receives foreground
        // callbacks.
        Foreground.get(getApplication()).removeListener(mForegroundListener);
        super.onDestroy();
    }

    /**
     * When multi-language is unsupported, this sets both the process-wide default locale and the
     * base context configuration to English. When it is supported, nothing changes.
     */
    public void configureLanguageSupport() {
        if (!DefaultBuildRules.getInstance().isSupportingMultiLanguage()) {
            Configuration config = new Configuration(getBaseContext().getResources().getConfiguration());
            Locale.setDefault(Locale.ENGLISH);
            config.setLocale(Locale.ENGLISH);

            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * Set status bar background color and icon appearance.
     */
    public void setStatusBarColor(ColorManager stylesProvider) {
        // No window means nothing to style, so the method returns early.
        Window window = getWindow();
        if (window == null) return;

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The color is set only on versions before VANILLA_ICE_CREAM. A null provider gives color
        // 0, which is fully transparent.
        if (Build.VERSION.SDK_INT < VERSION_CODES.VANILLA_ICE_CREAM) {
            window.setStatusBarColor(stylesProvider != null ? stylesProvider.getStatusBarColor() : 0);
        }

        // Use dark icons for light backgrounds on the status bar
        int flags = window.getDecorView().getSystemUiVisibility();
        // The light-icon flag needs the app instance, the branding controller and the provider to
        // all be present, and the provider to ask for a light bar. Otherwise the flag is cleared.
        // The OR and AND-NOT keep every other visibility bit.
        boolean isLightStatusBar = BaseApplication.getAppInstance() != null &&
                BaseApplication.getAppInstance().getBrandingController() != null &&
                stylesProvider != null && stylesProvider.isUsingLightStatusBar();
        flags = isLightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Tint the toolbar's back arrow with the navigation bar text color.
     */
    public void setDarkBackArrow() {
        // With the default null toolbar, the method returns without touching the action bar.
        if (getToolbar() != null) {
            Drawable upArrow;
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            BrandingController brandingController = BaseApplication.getAppInstance().getBrandingController();
            ColorManager colorManager = null;
            if (brandingController != null) {
                colorManager = brandingController.getColorManager();
            }
            // The back arrow drawable comes from the consumer SDK's resources, not from this app's
            // R.
            upArrow = ContextCompat.getDrawable(this, com.mirivo.consumersdk.R.drawable.abc_ic_ab_back_material);

            final ActionBar actionBar = getSupportActionBar();

            // The arrow is tinted only when the color manager, the drawable and the action bar all
            // exist; otherwise the default indicator stays.
            if (colorManager != null && upArrow != null && actionBar != null) {
                int textColor = colorManager.getNavigationBarTextColor();
                ActionBar ab = getSupportActionBar();
                if (ab != null) {
                    upArrow.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
                    ab.setHomeAsUpIndicator(upArrow);
                }
            }
        }
    }

    /**
     * A null listener on the positive button simply dismisses the dialog.
     */
    public final void showInfoDialog(String text) {
        new AlertDialog.Builder(this)
                .setMessage(text)
                .setPositiveButton(R.string.btnOK, null)
                .show();
    }

    public void showLoginRequiredDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.error_title_unknown)
                .setMessage(R.string.dialog_login_required_to_bid)
                .setPositiveButton(R.string.btnLogin, (dialog, which) -> {
                    // Auth0 builds send unregistered users to the Lock login intent; everyone else
                    // goes to AuthActivity. The session error handler makes the same choice.
                    if (DefaultBuildRules.getInstance().isFeatureAuth0Login() && !AuthController.getInstance().isRegistered()) {
                        Intent logInActivity = BaseApplication.getAppInstance().getAuthLogin().getLock().newIntent(BaseActivity.this);
                        startActivity(logInActivity);
                    } else {
                        startActivity(new Intent(BaseActivity.this, AuthActivity.class));
                    }
                })
                .setNeutralButton(R.string.btnCancel, null)
                .show();
    }

    /**
     * Tokens are always cleared. FCM deinitialization and user logout happen only when a customer
     * profile is loaded.
     */
    public void clearData() {
        AuthController.getInstance().clearTokens();

        UserController userController = ((BaseApplication) getApplication()).getUserController();
        if (userController.getCustomer() != null) {
            ((BaseApplication) getApplication()).getFcmController().deinitialize();
            userController.logout();
        }
    }

    /**
     * Disables navigation home before logout, so the detach results that follow only clear tokens.
     * The user is then sent to a login screen.
     */
    public void onEventMainThread(SessionErrorEvent event) {
        setRequiredToOpenHomeActivity(false);
        logout(false);

        // Show error message.
        Throwable error = event.getError();
        // A null error, or a null or empty message, shows no crouton.
        String message = error != null ? error.getMessage() : "";
        if (message != null && !message.isEmpty()) {
            CroutonWrapper.showText(this, event.getError().getMessage());
        }

        if (DefaultBuildRules.getInstance().isFeatureAuth0Login() && !AuthController.getInstance().isRegistered()) {
            Intent logInActivity = BaseApplication.getAppInstance().getAuthLogin().getLock().newIntent(this);
            startActivity(logInActivity);
        } else {
            startActivity(new Intent(this, AuthActivity.class));
        }
    }

    /**
     * Clears saved tokens and, if required, opens the home activity.
     */
    public void clearTokenAndOpenHomeActivity() {
        // Both the detach success and detach error handlers call this, so tokens are cleared
        // whether or not the detach worked.
        AuthController.getInstance().clearTokens();

        if (isRequiredToOpenHomeActivity()) {
            setRequiredToOpenHomeActivity(false);
            closeActivity();
        }
    }

    /**
     * Detaches this device's FCM installation from the user.
     */
    private void detachDevice() {
        // Without an FCM controller, no detach request is made.
        FcmController fcmController = getFcmController();
        if(fcmController == null) return;

        String fcmInstallationId = fcmController.getInstallationId();

        DeviceDetachEntry entry = new DeviceDetachEntry();
        entry.installation_id = fcmInstallationId;

        UserController userController = ((BaseApplication) getApplication()).getUserController();
        // Both the DeviceDetachSuccessEvent and DeviceDetachErrorEvent handlers below call
        // clearTokenAndOpenHomeActivity.
        userController.detachDevice(entry);
    }

    public void colorizeToolbar() {
        // Toolbar colorizing is skipped unless build rules enable it.
        if (DefaultBuildRules.getInstance().shouldColorizeToolbar()) {
            Utils.colorizeToolbar(this);
        }
    }

    /**
     * When fcmLoggedOnNewDevice is true, the detach is skipped and the same flag is passed to the
     * Azure job. Otherwise the detach reads the installation id before FCM is deinitialized
     * further down.
     */
    public void logout(boolean fcmLoggedOnNewDevice) {
        // Cancel device registration.
        if (!fcmLoggedOnNewDevice) {
            detachDevice();
        }

        // Throw Azure logout job
        if (DefaultBuildRules.getInstance().isAzureLoginEnabled()) {
            AzureUserLogoutJob azureUserLogoutJob = new AzureUserLogoutJob(fcmLoggedOnNewDevice);
            BaseApplication.getAppInstance().getJobManager().addJob(azureUserLogoutJob);
        }

        // Cancel all notifications.
        NotificationManagerCompat.from(this).cancelAll();

        FcmController fcmController = ((BaseApplication) getApplication()).getFcmController();
        if (fcmController != null) {
            fcmController.deinitialize();
        }

        // User state is cleared before LogoutEvent is posted, so subscribers see the logged-out
        // state.
        getUserController().logout();
        EventBus.getDefault().post(new LogoutEvent());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_rateus) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
            } catch(ActivityNotFoundException ex) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.error_title_unknown)
                        .setMessage(R.string.no_google_play)
                        .setNeutralButton(R.string.btnOK, null)
                        .show();
            }

            return true;
        } else if (id == R.id.menu_help) {
            // The help item is consumed even when no help activity class is configured.
            Class<?> helpActivityClass = DefaultBuildRules.getInstance().getHelpActivityClass();
            if (helpActivityClass != null) {
                startActivity(new Intent(this, helpActivityClass));
            }
            return true;
        }

        // Other menu items fall through to the default handling, such as home and up.
        return super.onOptionsItemSelected(item);
    }


    /*****  Events ******/

    @Override
    public void onAddFragment(Fragment fragment, boolean renderImmediately) {
        // Add and replace both target the R.id.fragment container, so every subclass layout using
        // them needs a view with that id.
        FragmentUtils.addFragment(getSupportFragmentManager(), R.id.fragment, fragment, renderImmediately);
    }

    @Override
    public void onReplaceFragment(Fragment fragment, boolean renderImmediately) {
        FragmentUtils.commitFragment(getSupportFragmentManager(), R.id.fragment, fragment, renderImmediately);
    }

    @Override
    public void onStartActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showDialogFragment(BaseDialogFragment dialogFragment) {
        // All dialog fragments share one tag in the fragment manager.
        dialogFragment.show(getSupportFragmentManager(), BaseDialogFragment.TAG_DIALOG);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Analytics may be uninitialized; the UnsupportedOperationException is caught so onStart
        // completes anyway.
        try {
            AnalyticsUtils.getInstance().activityStarts(this);
        } catch (UnsupportedOperationException ex) {
            // The Analytics SDK may not be initialized.
            Log.e(TAG, "Error initializing AnalyticsUtils", ex);
        }

        // For registered users, a missing profile, or one older than MAX_AGE_OF_USER_PROFILE,
        // triggers an idle refresh. This expects _timestampOfRequest to be set on any loaded
        // profile.
        if (AuthController.getInstance().isRegistered()) {
            CustomerDetailRecord userProfile = mUserController.getCustomer();
            Date today = new Date();
            long userProfileTimeMillis = 0;
            if (userProfile != null) {
                userProfileTimeMillis = userProfile._timestampOfRequest.getTime();
            }
            if (userProfile == null || today.getTime() > userProfileTimeMillis + MAX_AGE_OF_USER_PROFILE) {
                Timber.d("userProfile is stale; refreshing...");
                mUserController.refreshUserDetailsIfIdle();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            AnalyticsUtils.getInstance().activityStops(this);
        } catch (UnsupportedOperationException ex) {
            // The Analytics SDK may not be initialized.
            Log.e(TAG, "Error initializing AnalyticsUtils", ex);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Every activity except LiveSalesActivity stops receiving events while paused.
        // LiveSalesActivity keeps receiving them until onDestroy.
        if (EventBus.getDefault().isRegistered(this)) {
            if (!(this instanceof LiveSalesActivity)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Compares the current resources configuration with the new one. Any field that differs
        // restarts the app instead of letting the activity adapt.
        Configuration config = getResources().getConfiguration();
        int diff = config.diff(newConfig);

        if (diff != 0) {
            restartTheApp();
        }
    }

    /**
     * Shows a toast, brings BrandingActivity to the top with CLEAR_TOP, and finishes this
     * activity.
     */
    private void restartTheApp() {
        Toast.makeText(this, R.string.app_restarted_message_for_configuration_change,
                Toast.LENGTH_LONG).show();
        Intent restartIntent = new Intent(this, BrandingActivity.class);
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(restartIntent);
        finish();
    }

    @Override
    public void attachBaseContext(Context base) {
        // Must run here, before resources are first used, because applyOverrideConfiguration is
        // only accepted before that point. For example, a system scale of 1.3 is overridden to 1.0
        // and sets the flag; a scale of 1.0 leaves the configuration untouched.
        super.attachBaseContext(base);
        Configuration configuration = base.getResources().getConfiguration();
        IS_SYSTEM_FONT_SIZE_INCREASED = configuration.fontScale != defaultFontSize;

        if (IS_SYSTEM_FONT_SIZE_INCREASED) {
            Configuration overrideConfiguration = new Configuration(configuration);
            overrideConfiguration.fontScale = defaultFontSize;
            applyOverrideConfiguration(overrideConfiguration);
        }
    }

    /**
     * Subclasses can override this to change where logoutClearData ends up.
     */
    public void handleNavigationAfterLogout() {
        closeActivity();
    }

    /**
     * CLEAR_TOP removes activities above an existing HomeActivity in the task. This activity is
     * not finished explicitly. Phillips builds add an extra telling HomeActivity that
     * configuration is not required.
     */
    private void closeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        if (DefaultBuildRules.getInstance().isPhillipsBrand()) {
            intent.putExtra("is_phillips_config_not_required", true);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Success and error lead to the same cleanup; only success is logged.
     */
    public void onEventMainThread(DeviceDetachSuccessEvent event) {
        clearTokenAndOpenHomeActivity();
        Log.d(TAG, "Device detached");
    }

    public void onEventMainThread(DeviceDetachErrorEvent event) {
        clearTokenAndOpenHomeActivity();
    }

    /**
     * Routes profile events to the overridable hooks, so subclasses need not subscribe themselves.
     */
    public void onEventMainThread(UserProfileRefreshedEvent event) {
        onUserProfileAvailable(event.getCustomerDetail());
    }

    public void onEventMainThread(UserProfileRefreshErrorEvent event) {
        onUserProfileError(event.getError());
    }

    private void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // Passing a null callback removes all WebView cookies without waiting for the result.
        cookieManager.removeAllCookies(null);
    }

    /**
     * Builds an MSAL multiple-account client from the R.raw.redirect_uri configuration. Its
     * listener removes the signed-in account and then runs logoutClearData.
     */
    public void onEventMainThread(AzureLogoutSuccessEvent event) {
        PublicClientApplication.createMultipleAccountPublicClientApplication(this, R.raw.redirect_uri,
                callMultipleAccountApplicationCreatedListener());
    }

    private static IMultipleAccountPublicClientApplication.RemoveAccountCallback obtainRemoveAccountCallback(BaseActivity activity) {
        return activity.callRemoveAccount();
    }

    private IPublicClientApplication.IMultipleAccountApplicationCreatedListener callMultipleAccountApplicationCreatedListener() {
        // The stored user_id is read once, when the listener is built, and compared
        // case-insensitively with each account username.
        String requiredAccountId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("user_id", "");
        return new IPublicClientApplication.IMultipleAccountApplicationCreatedListener() {
            @Override
            public void onCreated(IMultipleAccountPublicClientApplication application) {
                application.getAccounts(new IPublicClientApplication.LoadAccountsCallback() {
                    @Override
                    public void onTaskCompleted(@NonNull List<IAccount> accounts) {
                        // Only the first matching account is removed, and its callback runs the
                        // cleanup. With no match, the cleanup runs directly. Every completion
                        // path, including each error, calls logoutClearData exactly once.
                        for( IAccount account : accounts ) {
                            if(account.getUsername().equalsIgnoreCase(requiredAccountId)) {
                                application.removeAccount(account, obtainRemoveAccountCallback(BaseActivity.this));
                                return;
                            }
                        }
                        runLogoutClearData(BaseActivity.this);
                    }

                    @Override
                    public void onError(@NonNull MsalException exception) {
                        runLogoutClearData(BaseActivity.this);
                        // The cleanup runs before logging, so a logging failure cannot skip it.
                        Log.e("MSAL", "Failed to load accounts: " + exception.getMessage());
                    }
                });
            }

            @Override
            public void onError(MsalException exception) {
                runLogoutClearData(BaseActivity.this);
                Log.e("MSAL", "Failed to load application: " + exception.getMessage());
            }
        };
    }

    private static void runLogoutClearData(BaseActivity activity) {
        activity.logoutClearData();
    }

    private IMultipleAccountPublicClientApplication.RemoveAccountCallback callRemoveAccount() {
        return new IMultipleAccountPublicClientApplication.RemoveAccountCallback() {
            @Override
            public void onRemoved() {
                runLogoutClearData(BaseActivity.this);
                Log.d("MSAL", "Account removed successfully.");
            }

            @Override
            public void onError(@NonNull MsalException exception) {
                runLogoutClearData(BaseActivity.this);
                Log.e("MSAL", "Error removing account: " + exception.getMessage());
            }
        };
    }

    /**
     * Order: forget the stored user_id, drop cookies, clear tokens and user data, then navigate
     * through the overridable handleNavigationAfterLogout.
     */
    private void logoutClearData() {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().remove("user_id").apply();
        clearCookies();
        clearData();
        handleNavigationAfterLogout();
    }

    /**
     * On logout error, cookies and data are still cleared but no navigation happens. The error is
     * expected to be non-null here.
     */
    public void onEventMainThread(LogoutErrorEvent event) {
        Log.d(TAG, String.valueOf(event.getError().getLocalizedMessage()));
        clearCookies();
        clearData();
    }

    public void onEventMainThread(GetCurrentTimeUtcShowDialogEvent event) {
        showDeviceTimeAlertDialog();
    }

    /**
     * Any earlier dialog is dismissed first, so at most one is tracked. setCancelable(false) means
     * only the Settings button or the dismiss event closes it.
     */
    public void showDeviceTimeAlertDialog() {
        if (dateAlertDialog != null) {
            dateAlertDialog.dismiss();
        }
        dateAlertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(com.mirivo.consumersdk.R.string.app_name))
                .setMessage(getString(R.string.dialog_message_date_time_error))
                .setCancelable(false)
                .setPositiveButton(R.string.btnSettings, (dialog, which) -> {
                    // Opens the system date and time settings so the user can correct the clock.
                    Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS); // Open device's date settings
                    startActivity(intent);
                    dialog.dismiss();
                }).show();
    }

    public void onEventMainThread(GetCurrentTimeUtcDismissDialogEvent event) {
        dismissDeviceTimeAlertDialog();
    }

    /**
     * Dismisses the dialog but keeps the reference; showDeviceTimeAlertDialog replaces it on the
     * next show.
     */
    public void dismissDeviceTimeAlertDialog() {
        if (dateAlertDialog != null) {
            dateAlertDialog.dismiss();
        }
    }
}
