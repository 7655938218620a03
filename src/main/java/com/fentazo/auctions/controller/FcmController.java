/*
 * Keeps this device registered for push notifications, with the token, the installation id and a
 * registered-on-server flag held in the "sp_fcm" preferences. initialize sets up the default
 * Firebase app or fetches a token, and it registers a network callback whose onAvailable retries
 * registration through registerForPush. registerDevice queues a DeviceRegistrationJob, and its
 * result comes back over EventBus as DeviceRegistered or DeviceRegistrationFailed, which sets or
 * clears the flag. deinitialize undoes this: it drops the callback, turns off auto-init, clears
 * the flag and token, and deletes the Firebase installation on a new thread.
 */
package com.fentazo.auctions.controller;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.util.Log;

import com.fentazo.auctions.fcm.DeviceRegistered;
import com.fentazo.auctions.fcm.DeviceRegistrationFailed;
import com.fentazo.auctions.fcm.DeviceRegistrationJob;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.node.DeviceEntry;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Config;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Installation;
import com.fentazo.auctions.util.SharedPreferencesHelper;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.path.android.jobqueue.JobManager;

import de.greenrobot.event.EventBus;

public class FcmController {

    private static final String LOG_TAG = "FCM";

    /**
     * Preference keys: the token is written by saveToken and removed by clearToken, the flag is
     * set by the registration events, and the installation id is stored only after a successful
     * registration.
     */
    private static final String KEY_INSTALLATION_ID = "key_installation_id";
    private static final String KEY_TOKEN = "key_token";
    private static final String KEY_DEVICE_REGISTERED = "key_device_registered";

    public final JobManager jobManager;
    public final SharedPreferencesHelper preferences;
    public final Context context;
    /**
     * Kept so unregisterNetworkCallback can pass the same instance back; it stays null until
     * registerNetworkCallback runs, and each later call replaces it.
     */
    public ConnectivityManager.NetworkCallback networkCallback;

    public FcmController(Context context, JobManager jobManager) {
        this.jobManager = jobManager;
        this.context = context;
        preferences = SharedPreferencesHelper.create(context, "sp_fcm");
        // Registering on the default bus is what lets the two onEventMainThread handlers below
        // receive the registration results.
        EventBus.getDefault().register(this);
    }

    /**
     * Anonymous-push builds return at once, so their callback, token and registered flag all stay
     * in place.
     */
    public final void deinitialize() {
        if (DefaultBuildRules.getInstance().isUsingAnonymousPushNotifications()) {
            // Do nothing.
            return;
        }

        log("Deinitializing");

        unregisterNetworkCallback();

        // FirebaseMessaging.getInstance throws IllegalStateException when no default FirebaseApp
        // exists, for example when initialize returned early for the stacks brand; the exception
        // is only printed so the steps below still run.
        try {
            FirebaseMessaging.getInstance().setAutoInitEnabled(false);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // Clearing the flag before the token means a later registerForPush cannot send a stale
        // token, because hasToken is false until a new token is saved.
        saveDeviceRegistered(false);
        clearToken();

        // Delete the Firebase installation on a separate thread.
        new Thread(this::deleteFirebaseInstallation).start();
    }

    /**
     * FirebaseInstallations.delete returns a Task that is not awaited, so the log line follows the
     * start of the deletion, not its completion.
     */
    public final void deleteFirebaseInstallation() {
        try {
            FirebaseInstallations.getInstance().delete();
            log("Deinitialization finished");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public String getToken() {
        return preferences.getString(KEY_TOKEN);
    }

    public String getInstallationId() {
        return preferences.getString(KEY_INSTALLATION_ID);
    }

    /**
     * Tests whether the key is present, not what it holds, so any stored value counts as a token.
     */
    public boolean hasToken() {
        boolean hasToken = preferences.contains(KEY_TOKEN);
        log(String.format("Has token: %s", hasToken ? "yes" : "no"));
        return hasToken;
    }

    public final void initialize() {
        log("Initializing");

        // The callback is registered before any Firebase setup, so it is in place even on the
        // early return below.
        registerNetworkCallback();

        FirebaseOptions options = new FirebaseOptions.Builder()
                .setApplicationId("YOUR_FIREBASE_APP_ID")
                .setApiKey(context.getString(R.string.google_api_key))
                .setGcmSenderId(context.getString(R.string.gcm_defaultSenderId))
                .setProjectId(context.getString(R.string.project_id))
                .build();

        // Check if FcmInstance exists.
        boolean hasFcmInstance = false;

        // "[DEFAULT]" is the name FirebaseApp gives the default app; the flag becomes true if any
        // app in the list carries it.
        for (FirebaseApp firebaseApp : FirebaseApp.getApps(context)) {
            if (firebaseApp.getName().equals("[DEFAULT]")) {
                hasFcmInstance = true;
            }
        }

        // With no default app, the stacks brand returns here and also skips the auto-init step at
        // the end, while other brands create the app; this path fetches no token.
        if (!hasFcmInstance) {
            // Fcm initialization needed
            if (DefaultBuildRules.getInstance().isStacksBrand()) {
                // Skip creating the default instance
                return;
            } else {
                FirebaseApp.initializeApp(context, options);
            }
        } else {
            // Fcm initialization not needed, already initialized
            // Fetching the token requires the post notification permission
            if (BaseApplication.getAppInstance().getPermissionHelper().hasPermission(android.Manifest.permission.POST_NOTIFICATIONS)) {
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(task -> {
                            if (task.isSuccessful() && task.getResult() != null) {
                                String token = task.getResult();
                                // The token is stored through the application's FcmController,
                                // which is not necessarily this instance.
                                FcmController controller = BaseApplication.getAppInstance().getFcmController();
                                controller.saveToken(token);

                                // The token is sent to the server only for registered users or
                                // anonymous-push builds. Otherwise it is only stored, for
                                // registerForPush() to use later.
                                if (AuthController.getInstance().isRegistered() || DefaultBuildRules.getInstance().isUsingAnonymousPushNotifications()) {
                                    controller.registerDevice(token);
                                }
                            }
                        });
            }
        }

        // Non-CNG brands always enable auto-init; CNG enables it only once POST_NOTIFICATIONS is
        // granted and otherwise leaves the setting unchanged.
        if (!DefaultBuildRules.getInstance().isCNGBrand()) {
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        } else if (BaseApplication.getAppInstance().getPermissionHelper().hasPermission(android.Manifest.permission.POST_NOTIFICATIONS)) {
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        }
    }

    /**
     * Android calls onAvailable for each network with internet capability, including one that is
     * already up when the callback is registered. Each of those calls runs registerForPush.
     */
    public final void registerNetworkCallback() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        networkCallback = new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(Network network) {
                log("Network available");
                registerForPush();
            }

            @Override
            public void onLost(Network network) {
                log("Network lost");
            }
        };
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
    }

    /**
     * Any exception, such as Android rejecting a callback that was never registered, is only
     * logged; networkCallback is not reset to null afterwards.
     */
    public final void unregisterNetworkCallback() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        } catch (Exception e) {
            log("Network callback not registered.");
        }

    }

    /**
     * Sends only when a token is stored and the flag is false. After a DeviceRegistrationFailed
     * event the flag is false, so the next network-available event tries again.
     */
    public final void registerForPush() {
        if (hasToken() && !isPushRegistered()) {
            registerDevice(getToken());
        }
    }

    public final boolean isPushRegistered() {
        boolean isRegistered = preferences.getBool(KEY_DEVICE_REGISTERED);
        log(String.format("Device registered on server: %s", isRegistered ? "yes" : "no"));
        return isRegistered;
    }

    public final void log(String message) {
        if (Config.DEBUG) {
            Log.d(LOG_TAG, message);
        }
    }

    /**
     * Registration is asynchronous: the job carries the token and Installation.id, and the outcome
     * comes back as one of the events handled below.
     */
    public final void registerDevice(String token) {
        log(String.format("Registering device, token=%s", token));
        String installationId = Installation.id(context);
        DeviceEntry entry = new DeviceEntry(token, installationId);
        jobManager.addJobInBackground(new DeviceRegistrationJob(entry));
    }

    public void onEventMainThread(DeviceRegistered event) {
        log("Device registered");
        saveDeviceRegistered(true);
        // The installation id is saved only on success, so getInstallationId returns the id that
        // the server accepted.
        saveInstallationId(Installation.id(context));
    }

    public void onEventMainThread(DeviceRegistrationFailed event) {
        log("Device registration failed");
        saveDeviceRegistered(false);
    }

    public final void saveToken(String token) {
        preferences.putString(KEY_TOKEN, token);
    }

    public final void saveInstallationId(String installationId) {
        preferences.putString(KEY_INSTALLATION_ID, installationId);
    }

    public final void saveDeviceRegistered(boolean registered) {
        preferences.putBool(KEY_DEVICE_REGISTERED, registered);
    }

    public final void clearToken() {
        preferences.remove(KEY_TOKEN);
    }
}
