/*
 * Builds the app's shared services once per process and hands them out through getters, reachable
 * via get(Context) or the static instance. onCreate runs the steps in order: helpers and
 * AuthController first, then the OkHttp client and two Retrofit services wrapped in one adapter,
 * then the job manager and object cache, then the controllers built on them. The class also
 * listens to activity lifecycle callbacks to count started activities for foreground state, track
 * the current non-splash activity, register a network callback, and start or close Sentry. When
 * live mode is on, it subscribes to the timed-socket EventBus to track connection state, and
 * TimedResponseCache's started flag guards starting and stopping the timed auction service.
 */
package com.fentazo.auctions.util;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.controller.ArtistJobController;
import com.fentazo.auctions.controller.AuctionController;
import com.fentazo.auctions.controller.BidController;
import com.fentazo.auctions.controller.CategoryJobController;
import com.fentazo.auctions.controller.FcmController;
import com.fentazo.auctions.controller.LotController;
import com.fentazo.auctions.controller.SavedSearchController;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.fcm.FcmDefaultReceiver;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.api.auctions.AuctionsRetrofitApi;
import com.fentazo.auctions.svc.api.interceptors.AnalyticsInterceptor;
import com.fentazo.auctions.svc.api.interceptors.AuctionsApiCurlInterceptor;
import com.fentazo.auctions.svc.api.interceptors.AuctionsApiRequestInterceptor;
import com.fentazo.auctions.svc.api.interceptors.ErrorInterceptor;
import com.fentazo.auctions.svc.api.timed.TimedAuctionEvent;
import com.fentazo.auctions.svc.api.timed.TimedAuctionService;
import com.fentazo.auctions.ui.BrandingActivity;
import com.fentazo.auctions.ui.SplashScreenActivity;
import com.fentazo.auctions.ui.widget.scrollimageswitcher.GlideImageProvider;
import com.fentazo.auctions.util.permissions.PermissionHelper;
import com.mirivo.consumersdk.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.path.android.jobqueue.log.CustomLogger;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.SubscriberExceptionEvent;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroid;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import timber.log.Timber;

/**
 * Class used for providing easy to use, quick access to controllers and other utility classes
 */
public class BaseApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Assigned in onCreate, so getAppInstance returns null before then.
     */
    private static BaseApplication sAppInstance;

    private AuctionController mAuctionController;
    private AuctionsApiServiceAdapter mAuctionsApiServiceAdapter;
    private LotController mLotController;
    private UserController mUserController;
    private BidController mBidController;
    private FcmController fcmController;

    private CategoryJobController mCategoriesController;
    private ArtistJobController mArtistsController;

    private ObjectCacheWrapper mObjectCacheManager;
    private JobManager mJobManager;
    private OkHttpClient mClient;
    private EventBus mTimedAuctionSocketEventBus;
    private EventBus mLiveSalesEventBus;
    private PermissionHelper mPermissionHelper;
    private KeyStoreHelper keyStoreHelper;
    private SavedSearchController mSearchController;
    private BrandingController mBrandingController;
    private Auth0Login authLogin;
    private SharedPreferencesHelper sharedPreferences;

    /**
     * Changed only by the two onEventMainThread handlers, which receive events only when onCreate
     * registered this object on the timed-socket bus; otherwise it stays false.
     */
    protected boolean isTimedSocketAvailable;
    /**
     * Started activities minus stopped ones; 0 means nothing is visible.
     */
    private int activityReferences = 0;
    /**
     * Taken from the activity being stopped, so a rotation's stop/start pair does not flip
     * foreground state: the stop takes the count 1→0 but is skipped because the flag is true.
     */
    private boolean isActivityChangingConfigurations = false;
    private boolean appIsInForeground = false;
    /**
     * Null while the branding or splash screen is the last started activity, which also makes
     * isAppInForeground false.
     */
    private Activity currentActivity;
    private boolean isOTSDKInitialized;
    private boolean isNetworkAvailable = false;
    /**
     * Non-null only while registered with ConnectivityManager; registerNetwork checks it to avoid
     * registering twice, and onActivityDestroyed resets it.
     */
    private ConnectivityManager.NetworkCallback networkCallback = null;

    /**
     * Get the base application casted to BaseApplication
     */
    public static BaseApplication get(Context context) {
        // Any Context returns the single Application object here, so this works from activities,
        // services and views alike; the cast throws ClassCastException if the process runs another
        // Application class.
        return (BaseApplication) context.getApplicationContext();
    }


    public static BaseApplication getAppInstance() {
        return sAppInstance;
    }

    /**
     * Initializes the OkHttp client and the Retrofit API services.
     */
    private void initApiHandler() {

        // One client is shared by both Retrofit instances below, so they share the HTTP cache,
        // interceptors and connection pool.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        String url;
        final File cacheDir = getCacheDir();
        final JsonParser jsonParser = JsonParser.Companion.getInstance();

        Timber.d("initializing HttpCache %s : %d bytes", cacheDir.getPath(), 10485760);
        // 10485760 bytes is 10 × 1024 × 1024, a 10 MiB response cache in the app's cache
        // directory.
        builder.cache(new Cache(cacheDir, 10485760));
        // OkHttp runs application interceptors in the order added, so the request interceptor runs
        // first and the debug logging and curl interceptors see the request it has already
        // changed.
        builder.addInterceptor(new AuctionsApiRequestInterceptor());

        if (Config.DEBUG) {

            /** Adds http logging **/
            final HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // BODY level logs headers and full request and response bodies, which is why it is
            // limited to debug builds.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);

            /** Curl Command Interceptor. **/
            builder.addInterceptor(new AuctionsApiCurlInterceptor());
        }

        // Uses the same JsonParser instance that also supplies the Gson converter factory for both
        // Retrofit instances.
        builder.addInterceptor(new ErrorInterceptor(jsonParser));

        builder.addInterceptor(new AnalyticsInterceptor());

        // Each of the read, write and connect phases gets its own 30-second limit.
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.connectTimeout(30, TimeUnit.SECONDS);

        mClient = builder.build();

        // Retrofit uses the first converter factory that accepts a type, so strings and primitives
        // go through the scalars converter and all other types fall through to Gson. The base URL
        // comes from RESTServerPrefs, which onCreate initialises before this runs.
        final Retrofit retrofit = new Retrofit.Builder().baseUrl(RESTServerPrefs.Companion.getInstance().getServerURL())
                .client(mClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(jsonParser.getGsonConverterFactory())
                .build();
        final AuctionsRetrofitApi apiService = retrofit.create(AuctionsRetrofitApi.class);

        // A second Retrofit instance uses the same interface and client but the KYC upload base
        // URL; the adapter receives both services.
        url = DefaultBuildRules.getInstance().getKycUploadUrl();
        final Retrofit retrofitKyc = new Retrofit.Builder().baseUrl(url)
                .client(mClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(jsonParser.getGsonConverterFactory())
                .build();
        final AuctionsRetrofitApi apiServiceKyc = retrofitKyc.create(AuctionsRetrofitApi.class);
        // AuthController.getInstance relies on AuthController.init, which onCreate calls just
        // before initApiHandler.
        mAuctionsApiServiceAdapter = new AuctionsApiServiceAdapter(apiService, apiServiceKyc, AuthController.getInstance());
    }

    /**
     * Initializes the Controllers.
     */
    private void initControllers(Context context, JobManager jobManager,
                                 ObjectCacheWrapper objectCacheManager) {
        // objectCacheManager is null here if initPersistence caught an IOException.
        mUserController = new UserController(context, jobManager, objectCacheManager);
        // User details are refreshed only for registered users, while the currency is fetched for
        // everyone.
        if (AuthController.getInstance().isRegistered()) {
            mUserController.refreshUserDetailsIfIdle();
        }
        mUserController.fetchCurrency();
        mAuctionController = new AuctionController(jobManager);
        mLotController = new LotController(jobManager);
        mBidController = new BidController(jobManager);
        fcmController = new FcmController(getApplicationContext(), jobManager);
        mCategoriesController = new CategoryJobController(jobManager);
        mArtistsController = new ArtistJobController(jobManager);
        mSearchController = new SavedSearchController(jobManager);
        // BrandingController and Auth0Login take the application itself rather than the job
        // manager.
        mBrandingController = new BrandingController(this);
        authLogin = new Auth0Login(this);
    }

    /**
     * Enables diagnostic utilities
     */
    private void initDeveloperMode() {
        Timber.d("INIT DEVELOPER MODE -------------------------------");
        // Flags disk and network access on the calling thread, the main thread since onCreate
        // calls this, and only logs each violation.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build());
        // Process-wide checks for leaked activities, SQLite objects and closeables, also only
        // logged.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectActivityLeaks()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .build());
    }

    /**
     * Helpers
     */
    private void initHelpers(Context context) {
        mPermissionHelper = new PermissionHelper(context);
        // Runs before AuthController.init and initApiHandler because onCreate calls initHelpers
        // first.
        keyStoreHelper = KeyStoreHelper.getInstance(context);
    }

    private void initJobManager() {
        // Runs between 1 and 3 consumer threads; the load factor of 3 sets how many pending jobs
        // each consumer takes on before another is added, and idle consumers are kept for 60
        // seconds.
        final Configuration configuration =
                new Configuration.Builder(this).customLogger(new CustomLogger() {

                    private static final String LOGGER_TAG = "JobMgr";

                    @Override
                    public void d(String s, Object... objects) {
                        Timber.tag(LOGGER_TAG).e(s, objects);
                    }

                    @Override
                    public void e(Throwable throwable, String s, Object... objects) {
                        Timber.tag(LOGGER_TAG).e(throwable, s, objects);
                    }

                    @Override
                    public void e(String s, Object... objects) {
                        // Passing a null throwable makes Timber log the formatted message alone.
                        Timber.tag(LOGGER_TAG).e(null, s, objects);
                    }

                    @Override
                    public boolean isDebugEnabled() {
                        // Returning false reports to the job queue that debug logging is off.
                        return false;
                    }
                }).minConsumerCount(1).maxConsumerCount(3).loadFactor(3).consumerKeepAlive(60).build();

        mJobManager = new JobManager(this, configuration);
    }

    /**
     * Persistence
     */
    private void initPersistence(File cacheDir, int size) {
        try {
            // On IOException the field stays null, and that null reaches UserController through
            // initControllers.
            mObjectCacheManager = new ObjectCacheWrapper(this, size);
        } catch (IOException e) {
            Timber.e(e, "Failed to initialize ObjectCache.");
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called after super so the base context exists; MultiDex loads the secondary dex files on
        // platforms without native multidex support.
        MultiDex.install(this);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        // Retries on every activity creation until a callback has set availability;
        // registerNetwork ignores the call if a callback is already registered.
        if (!getIsNetworkAvailable()) {
            registerNetwork();
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Pre-increment: the first start moves 0→1 and marks the app foreground; a second activity
        // starting over the first moves 1→2 and changes nothing.
        if (++activityReferences == 1 && !isActivityChangingConfigurations) {
            appIsInForeground = true;
        }
        // Splash and branding screens never become currentActivity, so a stored push message waits
        // until a regular screen starts.
        if (!activity.getClass().equals(BrandingActivity.class) && !activity.getClass().equals(SplashScreenActivity.class)) {
            currentActivity = activity;
            if (isAppInForeground()) {
                // A pending push message under "push_message" is passed on by local broadcast each
                // time a regular activity starts while the app is in the foreground.
                if (sharedPreferences.contains("push_message")) {
                    showPushDataMessageDialog(sharedPreferences.getString("push_message"));
                }
            }
        } else {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (!getIsNetworkAvailable()) {
            registerNetwork();
        }

        // Sentry starts lazily on resume when crash reporting is enabled; after
        // onActivityDestroyed closes it, the next resume starts it again.
        if (DefaultBuildRules.getInstance().isCrashReportingEnabled()) {
            if (!Sentry.isEnabled()) {
                configureSentry();
            }
        }
    }

    private void configureSentry() {
        // Initialisation runs on a one-shot background thread; shutdown lets the submitted task
        // finish and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            SentryAndroid.init(this, options -> options.setDsn(DefaultBuildRules.getInstance().getApiSentryKey()));
            // Tags every event with the app name under the configured tag key.
            Sentry.configureScope(scope -> scope.setTag(
                    getString(com.fentazo.auctions.n5museatlas.R.string.sentry_tag_app_name),
                    getString(R.string.app_name)));
        });
        executor.shutdown();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Stored before the decrement so the check below and the next onActivityStarted both use
        // this activity's configuration-change state.
        isActivityChangingConfigurations = activity.isChangingConfigurations();
        // Example: with one activity and the Home button pressed, the count goes 1→0 with no
        // configuration change, so the app is marked background.
        if (--activityReferences == 0 && !isActivityChangingConfigurations) {
            appIsInForeground = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Acts only for the tracked current activity: unregisters the network callback, marks the
        // network unavailable and clears the callback so the next create or resume registers a new
        // one, then closes Sentry.
        if (currentActivity != null && currentActivity.equals(activity)) {
            if (networkCallback != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                connectivityManager.unregisterNetworkCallback(networkCallback);
                setNetworkAvailable(false);
                networkCallback = null;
            }
            if (DefaultBuildRules.getInstance().isCrashReportingEnabled()) {
                if (Sentry.isEnabled()) {
                    Sentry.close();
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first so lifecycle tracking sees the first activity.
        this.registerActivityLifecycleCallbacks(this);

        sAppInstance = this;

        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Analytics collection is turned on or off from the build rules.
        firebaseAnalytics.setAnalyticsCollectionEnabled(DefaultBuildRules.getInstance().isUsingFirebaseAnalytics());

        if (Config.DEVELOPER_MODE) {
            initDeveloperMode();
        }

        // Must come before initApiHandler, which reads the server URL from these preferences.
        RESTServerPrefs.Companion.getInstance().init(this);

        initHelpers(getApplicationContext());
        AuthController.init(this);
        initApiHandler();
        initJobManager(); // init JobManager before controllers
        // A separate object cache from the HTTP cache, with the same 10 MiB size; it must exist
        // before initControllers receives it.
        initPersistence(getCacheDir(), 10485760);
        initControllers(getApplicationContext(), mJobManager, mObjectCacheManager);
        registerDefaultReceiver();
        createNotificationChannel();

        ImageLoaderWrapper.init(this);
        GlideImageProvider.getInstance().init(this);

        // onActivityStarted reads this field; Android finishes Application.onCreate before any
        // activity is created, so it is set by then.
        sharedPreferences = SharedPreferencesHelper.create(getApplicationContext(), "push_notification_data_message");

        // In live mode this object joins the timed-socket bus, which delivers the connection
        // events below and SubscriberExceptionEvent to onEvent.
        if (DefaultBuildRules.getInstance().isCoreLotListLiveModeView()) {
            getTimedAuctionSocketEventBus().register(this);
        }
    }

    /**
     * Implements on exception event.
     * Allows capturing and debugging exceptions on EventBus.
     *
     * @param event Exception data event.
     */
    public void onEvent(SubscriberExceptionEvent event) {
        // Posting the throw moves it out of EventBus's delivery, so a subscriber's exception
        // crashes the app instead of only being reported as an event; new Handler() binds to the
        // calling thread's Looper.
        new Handler().post(() -> {
            throw new RuntimeException(event.throwable);
        });
    }

    private void createNotificationChannel() {
        String name = getString(R.string.app_name);
        // The channel ID is fixed; creating a channel whose ID already exists does not change its
        // importance.
        NotificationChannel channel = new NotificationChannel(
                "com.fentazo.auctions.n5museatlas",
                name,
                NotificationManager.IMPORTANCE_DEFAULT
        );

        NotificationManager notificationManager =
                getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }

    private void registerDefaultReceiver() {
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts from within the app; it is
        // registered on the application and stays for the life of the process.
        IntentFilter filter = new IntentFilter("com.fentazo.auctions.n5museatlas.PushNotification");

        ContextCompat.registerReceiver(this, new FcmDefaultReceiver(), filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void registerNetwork() {
        if (networkCallback == null) {
            // The callback only flips the shared availability flag; each available or lost network
            // sets it true or false.
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    setNetworkAvailable(true);
                }

                @Override
                public void onLost(@NonNull Network network) {
                    super.onLost(network);
                    setNetworkAvailable(false);
                }
            };
            // A default request, so the callback reports networks matching the builder's default
            // capabilities.
            NetworkRequest networkRequest = new NetworkRequest.Builder().build();
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
        }
    }

    public AuctionsApiServiceAdapter getApiService() {
        return mAuctionsApiServiceAdapter;
    }

    public ArtistJobController getArtistsController() {
        return mArtistsController;
    }

    public AuctionController getAuctionController() {
        return mAuctionController;
    }

    public final Auth0Login getAuthLogin() {
        return authLogin;
    }

    public BidController getBidController() {
        return mBidController;
    }

    public BrandingController getBrandingController() {
        return mBrandingController;
    }

    public CategoryJobController getCategoriesController() {
        return mCategoriesController;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    /**
     * Null before any regular activity starts or while a splash or branding screen is showing.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public FcmController getFcmController() {
        return fcmController;
    }

    public ImageLoaderWrapper getImageLoader() {
        return ImageLoaderWrapper.getImageLoader();
    }

    public boolean getIsNetworkAvailable() {
        return isNetworkAvailable;
    }

    public JobManager getJobManager() {
        return mJobManager;
    }

    public KeyStoreHelper getKeyStoreHelper() {
        return keyStoreHelper;
    }

    public EventBus getLiveSalesEventBus() {
        // Created on first call and reused afterwards.
        if (mLiveSalesEventBus == null) {
            Timber.d("Initializing LiveSales:EventBus");

            mLiveSalesEventBus = new EventBus();
        }

        return mLiveSalesEventBus;
    }

    public LotController getLotController() {
        return mLotController;
    }

    public ObjectCacheWrapper getObjectCacheManager() {
        return mObjectCacheManager;
    }

    public final PermissionHelper getPermissionHelper() {
        return mPermissionHelper;
    }

    public SavedSearchController getSearchController() {
        return mSearchController;
    }

    public SharedPreferencesHelper getSharedPreferences() {
        return sharedPreferences;
    }

    public EventBus getTimedAuctionSocketEventBus() {
        // Created on first call; in live mode onCreate makes that first call.
        if (mTimedAuctionSocketEventBus == null) {
            Timber.d("Initializing TimedAuctionSocket:EventBus");

            mTimedAuctionSocketEventBus = new EventBus();
        }

        return mTimedAuctionSocketEventBus;
    }

    public UserController getUserController() {
        return mUserController;
    }

    /**
     * This is the setter for the RESTApiService
     *
     * @param auctionsApiServiceAdapter AuctionsApiServiceAdapter
     */
    public void setAuctionsApiServiceAdapter(AuctionsApiServiceAdapter auctionsApiServiceAdapter) {
        // Replaces the adapter built in initApiHandler; later getApiService calls return the new
        // one.
        mAuctionsApiServiceAdapter = auctionsApiServiceAdapter;
    }

    public boolean isAppInForeground() {
        // Requires both the counter-driven flag and a regular current activity, so showing only
        // the splash screen counts as not in foreground.
        return appIsInForeground && currentActivity != null;
    }

    public boolean isOTSDKInitialized() {
        return isOTSDKInitialized;
    }

    public boolean isTimedSocketAvailable() {
        return isTimedSocketAvailable;
    }

    public void killTimedSocketService() {
        // The started flag is cleared before the stop, so startTimedSocketServiceIfNeeded can
        // start the service again.
        if (TimedResponseCache.getInstance().isServiceStarted()) {
            TimedResponseCache.getInstance().setServiceStarted(false);
            stopService(new Intent(this, TimedAuctionService.class));
        }
    }

    /**
     * The MainThread suffix makes EventBus deliver this on the main thread.
     */
    public void onEventMainThread(TimedAuctionEvent.ConnectionError payload) {
        isTimedSocketAvailable = false;
    }

    public void onEventMainThread(TimedAuctionEvent.ConnectionSuccess payload) {
        isTimedSocketAvailable = true;
    }

    public void setNetworkAvailable(boolean networkAvailable) {
        isNetworkAvailable = networkAvailable;
    }

    public void setOTSDKInitialized(boolean OTSDKInitialized) {
        isOTSDKInitialized = OTSDKInitialized;
    }

    public void showPushDataMessageDialog(String message) {
        // Null or empty messages are ignored; otherwise receivers of
        // "data_push_notification_event" in this process get the text in the "message" extra.
        if (!TextUtils.isEmpty(message)) {
            Intent intent = new Intent();
            intent.setAction("data_push_notification_event");
            intent.putExtra("message", message);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }

    public void startTimedSocketServiceIfNeeded() {
        // An empty URL means no socket is configured for the user, and the service is not started.
        String url = getUserController().getTimedSocket(this);

        Timber.d("Timed Websocket url: %s", url);

        if (TextUtils.isEmpty(url)) {
            Timber.d("No websocket url, TimedAuctionService will not start");
        }

        // The started flag prevents a second start; it is set before startService so repeated
        // calls do nothing while the service is running.
        if (!TextUtils.isEmpty(url) && !TimedResponseCache.getInstance().isServiceStarted()) {
            Timber.d("Starting TimedAuctionService");

            TimedResponseCache.getInstance().setServiceStarted(true);

            Intent intent = new Intent(this, TimedAuctionService.class);
            intent.putExtra(TimedAuctionService.URL_KEY, url);
            try {
                startService(intent);
            } catch (IllegalStateException e) {
                TimedResponseCache.getInstance().setServiceStarted(false);
                Intent intentApp = new Intent(this, BrandingActivity.class);
                intentApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentApp);
            }
        }
    }

}
