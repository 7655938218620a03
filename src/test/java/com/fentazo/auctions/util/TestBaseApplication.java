package com.fentazo.auctions.util;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;

/**
 * The app as Robolectric starts it for each test (its convention: Test + the manifest's application class).
 * Statics outlive each test's application and main looper: the signed-in user kept by AuthController, and the
 * default event bus, whose pending main-thread delivery would hold back every later one and whose subscribers
 * are the old test's screens, the alerts (Crouton) queued for the old screens, which would hold back the new
 * ones, and the mark that the timed auction service was started. Each test's app starts without them, as a
 * freshly started process does. The device's Android keystore, which Robolectric lacks, is FakeAndroidKeyStore.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        dropStatic(AuthController.class, "instance");
        dropStatic(EventBus.class, "defaultInstance");
        Crouton.cancelAllCroutons();
        TimedResponseCache.getInstance().setServiceStarted(false);
        FakeAndroidKeyStore.install();
        if (System.getProperty("screens") != null) {
            // drawn frames (native graphics) would keep the main looper busy for ever: they run as its clock moves on
            org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        }
        super.onCreate();
    }

    /**
     * Robolectric ends each test's app here. Jobs of the test may still be running: what they post from now on goes
     * to a bus without the finished test's screens, instead of into the main looper that the next test sets up with.
     * So could the pictures that Glide still loads for the finished test's screens: its loads end here, and the next
     * test's app starts Glide afresh.
     */
    @Override
    public void onTerminate() {
        dropStatic(EventBus.class, "defaultInstance");
        com.bumptech.glide.Glide.tearDown();
        super.onTerminate();
    }

    private static void dropStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
