/*
 * Launch screen that prepares branding, then moves on to the home or sign-in screen. On each
 * resume it registers with EventBus and requests the processor type. The TenantResponseEvent
 * handler saves the payment processor and brand settings, then calls checkTokenAndVersion. That
 * either starts an automatic re-login, whose success and error events both move on, or moves on at
 * once. Moving on means posting startNextActivity on the handler after a 2-second delay. onCreate
 * may start a one-thread executor to prepare the blurred background images, and onDestroy waits
 * for it on another thread before shutting down the toolkit.
 */
package com.fentazo.auctions.ui;

import static com.fentazo.auctions.util.LogUtil.LOGD;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.Colors;
import com.fentazo.auctions.automation.Configurations;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.databinding.ActivitySplashscreenBinding;
import com.fentazo.auctions.event.LoginErrorEvent;
import com.fentazo.auctions.event.LoginSuccessEvent;
import com.fentazo.auctions.event.SessionErrorEvent;
import com.fentazo.auctions.event.TenantResponseEvent;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.PushNotification;
import com.fentazo.auctions.svc.node.TenantResponse;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ProcessedAppImageCache;
import com.fentazo.auctions.util.Utils;
import com.google.android.vulkan.a;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class SplashScreenActivity extends Activity {

    public static final String TAG = "SplashScreenActivity";
    
    // Set splash screen to wait 2 seconds before exiting:
    private final static long SPLASH_MILLIS = 2000;

    /**
     * Set in the constructor from the AuthController singleton and used by the tenant handler to
     * save brand settings.
     */
    public AuthController authController;

    /**
     * Stays null when the processed image was already on disk; in that case shutdownVulkanToolkit
     * skips its wait loop.
     */
    public ExecutorService blurExecutor;
    
    /** Handler for delaying the opening of activity for a certain duration (currently 2 seconds). */
    public Handler handler = new Handler();
    
    /** Push notification passed in the launch intent, if any. */
    public PushNotification pushNotification;

    public SplashScreenActivity() {
        authController = AuthController.getInstance();
    }

    public final void checkTokenAndVersion() {

        String tag = TAG;
        LOGD(tag, "CheckTokenAndAppVersion");

        // Re-login only happens when a refresh is due and the Auth0 login feature is off; in every
        // other case the flow moves straight to proceedToNextActivity.
        if (AuthController.getInstance().shouldRefreshToken()) {

            if (!DefaultBuildRules.getInstance().isFeatureAuth0Login()) {
                LOGD(tag, "Auto re-login");
                ((BaseApplication) getApplication()).getFcmController().deinitialize();
                ((BaseApplication) getApplication()).getUserController().loginWithCredentials(AuthController.getInstance().getUser(), AuthController.getInstance().getPassword());
                // Returns without scheduling navigation; the LoginSuccessEvent or LoginErrorEvent
                // handler calls proceedToNextActivity once the login finishes.
                return;
            }

        }

        proceedToNextActivity();
    }

    public final void handleSessionError() {

        UserController controller = ((BaseApplication) getApplication()).getUserController();

        // Logs out and deinitialises push messaging only if a customer is loaded, but the tokens
        // are cleared either way.
        if (controller.getCustomer() != null) {
            ((BaseApplication) getApplication()).getFcmController().deinitialize();
            controller.logout();
        }

        AuthController.getInstance().clearTokens();
    }

    /**
     * Initialize Vulkan, and process our splash background images used for
     * the blur effect. This method must NOT be called on the UI thread.
     */
    public final void initVulkanAndProcessImages() {
        try {
            // Any Throwable from setup or image processing is caught and logged, so a failure only
            // skips the blurred images.
            a.a.c(this);

            // Processes the two app images with indexes 1 and 2; onCreate checks only image 1 to
            // decide whether this work is needed.
            ProcessedAppImageCache.processAppImage(this, 1);
            ProcessedAppImageCache.processAppImage(this, 2);
        } catch (Throwable e) {
            LOGD(TAG, "Error initializing Vulkan toolkit or processing splash background images: " + e.getMessage());
        }

    }

    public final void shutdownVulkanToolkit() {
        try {
            if (blurExecutor != null) {
                blurExecutor.shutdown();

                // Waits in 10-second rounds, logging each time, until the image task has finished,
                // so the toolkit is never shut down under a running task.
                while (!blurExecutor.awaitTermination(10, TimeUnit.SECONDS)) {
                    LOGD(TAG,"Waiting for blur executor to terminate before shutting down Vulkan toolkit");
                }
            }
            a.a.d();
        } catch (InterruptedException e) {
            // Restores the thread's interrupt flag and returns without the shutdown call.
            Thread.currentThread().interrupt();
            LOGD(TAG,"Interrupted while waiting for blur executor to terminate; skipping Vulkan toolkit shutdown");
        } catch (Throwable e) {
            LOGD(TAG,"Error shutting down Vulkan toolkit: " + e.getMessage());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsUtils.init(this);

        BrandingController brandingController = BaseApplication.getAppInstance().getBrandingController();

        // Data binding supplies the icon, colour and configuration managers to the splash layout.
        ActivitySplashscreenBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_splashscreen);
        binding.setIconManager(brandingController.getIconManager());
        binding.setColorManager(brandingController.getColorManager());
        binding.setConfigurationManager(brandingController.getConfigurationManager());

        Utils.enableEdgeToEdge(this, findViewById(R.id.flSplashScreen), false, false, false);

        ImageView imgLogo = findViewById(R.id.imgLogo);
        imgLogo.setImageResource(2131231679);

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Kept so startNextActivity can forward it to the next screen.
            this.pushNotification = extras.getParcelable("extra_notification");
        }

        File image1 = ProcessedAppImageCache.getProcessedImageFile(this, 1);
        // Image processing runs only when image 1 is missing or zero bytes long, so a cached file
        // skips the executor completely.
        if (!image1.exists() || image1.length() <= 0) {

            blurExecutor = Executors.newSingleThreadExecutor();
            blurExecutor.submit(() -> {
                SplashScreenActivity.this.initVulkanAndProcessImages();
            });
            // shutdown lets the submitted task finish but accepts no new ones; the executor
            // reference is kept for the wait in onDestroy.
            blurExecutor.shutdown();
        }

        View branding = findViewById(R.id.imgBranding);
        // The logo view is hidden unless the build rules say the app is branded with the company
        // logo.
        if (!DefaultBuildRules.getInstance().isApplicationBrandedWithFentaZoLogo()) {
            branding.setVisibility(View.GONE);
        }

    }


	@Override
    public void onDestroy()
    {
        super.onDestroy();

        // Shutdown Vulkan and reclaim native resources as necessary...
        ExecutorService cleanup = Executors.newSingleThreadExecutor();
        // Runs on its own thread because shutdownVulkanToolkit can block while waiting for the
        // image executor.
        cleanup.submit(() -> {
            SplashScreenActivity.this.shutdownVulkanToolkit();
        });
        cleanup.shutdown();

        // Drops any pending delayed startNextActivity, so a destroyed splash screen does not
        // launch the next activity.
        handler.removeCallbacksAndMessages(null);
    }

    public final void startNextActivity()
    {
        try {
            Class activity = HomeActivity.class;

            // HomeActivity is the default; AuthActivity replaces it only when the build starts
            // with authentication and the user is not registered.
            if (DefaultBuildRules.getInstance().isApplicationStartsWithAuthActivity()) {
                if (!AuthController.getInstance().isRegistered()) {
                    activity = AuthActivity.class;
                }
            }

            Intent i = new Intent(this, activity);
            // CLEAR_TOP removes any copy of the target activity above an existing instance in the
            // back stack.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            
            // Pass the notification on to the next activity
            if (this.pushNotification != null) {
                i.putExtra("extra_notification", this.pushNotification);
            }
            
            startActivity(i);
            // Finishing removes the splash screen from the back stack, so back from the next
            // screen does not return here.
            finish();
        } catch (Exception | OutOfMemoryError e) {
            // On failure the token check runs again, which schedules another delayed attempt,
            // either directly or after a re-login.
            checkTokenAndVersion();
            e.printStackTrace();
        }
    }
    
    public final void proceedToNextActivity() {
    		LOGD(TAG,"ProceedToNextActivity()");
    		
			// Uses the handler created on the main thread, so startNextActivity runs there after
			// SPLASH_MILLIS, and onDestroy can cancel it.
			this.handler.postDelayed(new Runnable() {
				public void run() {
					SplashScreenActivity.this.startNextActivity();
				}
			}, SPLASH_MILLIS); // Delay by 2 seconds
			
    }

    public void onEventMainThread(TenantResponseEvent event) {

        TenantResponse tenantResponse = event.tenant;

        // The tenant's payment processor is saved before any navigation decision is made.
        BaseApplication.getAppInstance().getUserController().saveProcessorType(this, tenantResponse.getPaymentProcessor());
        // Automated static pages are enabled only when the build uses the brand automation config,
        // the tenant has branding automation on, and the build uses brand static pages; all three
        // must hold.
        authController.setAutomatedStaticPages((DefaultBuildRules.getInstance().useBrandAutomationConfig()
                && tenantResponse.isBrandingAutomationEnabled()) && DefaultBuildRules.getInstance().isUsingBrandStaticPages());

        Configurations configurations = BaseApplication.getAppInstance().getBrandingController().getConfigurationManager().getConfigurations();
        // The configured clientBaseUrlString is used as the brand name when configurations exist;
        // otherwise the tenant's own brand value is used.
        if (configurations != null) {
            String brandName = configurations.clientBaseUrlString;
            authController.saveBrandName(brandName);
        } else {

            String brandName = tenantResponse.getBrand();
            authController.saveBrandName(brandName);
        }

        // For this brand build, the home address label and a fixed set of colours overwrite the
        // loaded branding, and saveDataFile is called afterwards.
        if (DefaultBuildRules.getInstance().isBonhamsBrand()) {

            if (configurations != null) {
                configurations.homeAddressLabel = getString(R.string.home_address_label_primary);
            }

            BrandingController brandingController = BaseApplication.getAppInstance().getBrandingController();

            Colors colors = brandingController.getColorManager().getColors();

            if (colors != null) {
                colors.setUsesWhiteMenu(true);
                colors.setUsesWhiteTheme(true);
                colors.liveNowColor = "8331a7";
                colors.brandColor = "000000";
                colors.brandDarkColor = "000000";
                colors.navigationBarColor = "FFFFFF";
                colors.buttonTextColor = "FFFFFF";
                colors.buttonBackgroundColor = "8331a7";
                colors.navigationBarTextColor = "333333";
            }

            brandingController.saveDataFile();
        }
        
        // Brand settings are saved first; only then does the flow go on to the token check and
        // navigation.
        checkTokenAndVersion();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Events posted while paused are not delivered, because the activity registers again only
        // in onResume.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers before the processor type is requested so the handlers are in place for the
        // events that follow.
        EventBus.getDefault().register(this);
        BaseApplication.getAppInstance().getUserController().fetchProcessorType(this, true);
        BaseApplication.getAppInstance().startTimedSocketServiceIfNeeded();
    }

    public void onEventMainThread(SessionErrorEvent event) {
        this.handleSessionError();
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        LOGD(TAG, "Auto re-login successful");
        proceedToNextActivity();
    }

    public void onEventMainThread(LoginErrorEvent event) {
        LOGD(TAG, "Auto re-login failed, cause: " + event.toString());
        // A failed re-login clears the stored tokens but still moves on, so the next screen starts
        // signed out.
        AuthController.getInstance().clearTokens();
        proceedToNextActivity();
    }

}
