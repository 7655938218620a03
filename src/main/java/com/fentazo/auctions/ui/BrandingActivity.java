/*
 * Shows a branded startup screen while branding data arrives, then hands off to
 * SplashScreenActivity. onCreate holds the system splash on screen and binds the inner
 * BrandingViewModel. onResume registers with EventBus, asks the user controller for the processor
 * type and picks up any notification JSON, and onPause unregisters, so the event handlers run only
 * while the activity is resumed. A success event sets up branding and waits for the logos before
 * handing off; a failure releases the splash and shows a message with a retry that repeats the
 * onResume request.
 */
package com.fentazo.auctions.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.BrandingDownloadErrorEvent;
import com.fentazo.auctions.automation.BrandingDownloadSuccessEvent;
import com.fentazo.auctions.automation.BrandingResponse;
import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.databinding.ActivityBrandingBinding;
import com.fentazo.auctions.event.SessionErrorEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.PushNotification;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

public class BrandingActivity extends AppCompatActivity {

    public BrandingController brandingController;
    /**
     * Parsed in onResume from the launching intent and forwarded once by openSplashScreen, which
     * then clears it so it is not passed on twice.
     */
    public PushNotification pendingNotification;
    public BrandingViewModel viewModel;
    /**
     * Only assigned for the Stacks brand; both uses below sit behind the same isStacksBrand check,
     * so it stays null otherwise.
     */
    public FirebaseAnalytics analytics;
    public SplashScreen splashScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The androidx splash screen must be installed before super.onCreate; the always-true
        // condition keeps the system splash up until the error handler releases it or the activity
        // finishes.
        splashScreen = SplashScreen.installSplashScreen(this);
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        splashScreen.setKeepOnScreenCondition(() -> true);

        brandingController = ((BaseApplication) getApplication()).getBrandingController();
        viewModel = new BrandingViewModel();
        ActivityBrandingBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_branding);
        binding.setBrandingViewModel(viewModel);
        Utils.enableEdgeToEdge(this, binding.rlNormalContent, false, false, false);

        if (DefaultBuildRules.getInstance().isStacksBrand()) {
            analytics = FirebaseAnalytics.getInstance(this);
        }
    }
    /**
     * Runs on SessionErrorEvent: a logged-in customer is first detached from FCM and logged out,
     * and the stored tokens are cleared whether or not anyone was logged in.
     */
    public final void clearSession() {
        UserController userController = ((BaseApplication) getApplication()).getUserController();
        if (userController.getCustomer() != null) {
            ((BaseApplication) getApplication()).getFcmController().deinitialize();
            userController.logout();
        }
        AuthController.getInstance().clearTokens();
    }

    /**
     * EventBus delivers this on the main thread by method name. A null response skips controller
     * setup and logo prefetch and goes straight to the hand-off; otherwise the hand-off waits for
     * the logos, and a prefetch failure is reposted as a BrandingDownloadErrorEvent so it takes
     * the same path as a failed download.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(BrandingDownloadSuccessEvent event) {
        BrandingResponse brandingResponse = event.getBrandingResponse();
        BrandingController brandingController = BaseApplication.getAppInstance().getBrandingController();
        BaseApplication.getAppInstance().getUserController();
        if(brandingResponse != null) {
            brandingController.init(brandingResponse);
        }
        IconManager iconManager = brandingController.getIconManager();
        if(brandingResponse != null) {
            iconManager.prefetchLogoImages(new IconManager.LogoCallback() {
                @Override
                public void onSuccess() {
                    BrandingActivity.continueAfterDownload(BrandingActivity.this);
                }

                @Override
                public void onFailure() {
                    EventBus.getDefault().post(new BrandingDownloadErrorEvent(new Throwable()));
                }
            });
        }
        else {
            openSplashScreen();
        }
    }

    public static void continueAfterDownload(BrandingActivity brandingActivity) {
        brandingActivity.openSplashScreen();
    }

    public static SplashScreen getSplashScreen(BrandingActivity brandingActivity) {
        return brandingActivity.splashScreen;
    }

    /**
     * Starts the next screen with FLAG_ACTIVITY_CLEAR_TOP, forwarding the pending notification,
     * then finishes so Back does not return here; the analytics event records the view model's
     * current message.
     */
    public final void openSplashScreen() {
        Intent intent = new Intent(BrandingActivity.this, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (pendingNotification != null) {
            intent.putExtra("extra_notification", pendingNotification);
            pendingNotification = null;
        }
        startActivity(intent);
        AnalyticsUtils.init(BrandingActivity.this);

        if (DefaultBuildRules.getInstance().isStacksBrand()) {
            Bundle bundle = new Bundle();
            bundle.putString("BrandingViewModelInfo", viewModel.getMessage());
            analytics.logEvent("BrandingDownloadSuccessEvent", bundle);
        }
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Keeps registration balanced with the register call in onResume, so events stop reaching
        // the activity once it is paused.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        UserController userController = BaseApplication.getAppInstance().getUserController();
        if (userController != null) {
            userController.fetchProcessorType(this, true);
        }
        EventBus.getDefault().register(this);

        Bundle bundle = getIntent().getExtras();
        // The incoming extra is a JSON string parsed with Gson; a missing or empty value leaves
        // any earlier pendingNotification in place.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("extra_notification"))) {
            Gson gson = new Gson();
            pendingNotification = gson.fromJson(bundle.getString("extra_notification"), PushNotification.class);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(BrandingDownloadErrorEvent event) {
        // Lets the system splash go so the error message and retry control become visible;
        // onRetryClick holds it again.
        splashScreen.setKeepOnScreenCondition(() -> false);
        viewModel.setLoading(true);
        viewModel.setContentVisible(false);
        // Uses the no-connection text when Utils reports no network, and the generic
        // download-failure text otherwise.
        String errorMessage = !Utils.isNetworkAvailable() ?
                getString(R.string.txt_no_internet_connection) : getString(R.string.txt_data_download_fail);
        viewModel.setMessage(errorMessage);

        if (DefaultBuildRules.getInstance().isStacksBrand()) {
            Bundle bundle = new Bundle();
            bundle.putString("BrandingDownloadErrorMessage", event.getError().getLocalizedMessage());
            analytics.logEvent("BrandingDownloadErrorEvent", bundle);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SessionErrorEvent event) {
        clearSession();
    }

    /**
     * Inner class, so it reads strings and the splash screen from the enclosing activity; each
     * setter raises a data-binding change notification so the bound layout refreshes.
     */
    public class BrandingViewModel extends BaseObservable {
        public String message;
        public boolean loading;
        public boolean contentVisible = true;

        public BrandingViewModel() {
            message = getString(R.string.init_app);
        }

        public String getMessage() {
            return message;
        }

        public boolean isLoading() {
            return loading;
        }

        public boolean isContentVisible() {
            return contentVisible;
        }

        /**
         * Restores the starting message and visibility, holds the system splash again and repeats
         * the processor-type request that onResume makes.
         */
        public void onRetryClick(View view) {
            resetToInitialState();
            getSplashScreen(BrandingActivity.this).setKeepOnScreenCondition(() -> true);
            BaseApplication.getAppInstance().getUserController().fetchProcessorType(BrandingActivity.this, true);
        }

        public void resetToInitialState() {
            setLoading(false);
            setContentVisible(true);
            setMessage(getString(R.string.init_app));
        }

        public void setLoading(boolean visible) {
            loading = visible;
            notifyPropertyChanged(6);
        }

        public void setMessage(String message) {
            this.message = message;
            notifyPropertyChanged(13);
        }

        public void setContentVisible(boolean contentVisible) {
            this.contentVisible = contentVisible;
            notifyPropertyChanged(16);
        }
    }
}
