package com.fentazo.auctions;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentazo.auctions.ui.BrandingActivity;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.ui.SplashScreenActivity;
import com.fentazo.auctions.util.Config;
import com.fentazo.auctions.util.RESTServerPrefs;
import com.fentazo.localserver.LocalServer;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives the app under Robolectric against the local server, as a person would: one screen after another. */
public final class AppDriver {
    private static LocalServer server;

    private AppDriver() {
    }

    /**
     * Starts the local server once and points the app at it through its own debug setting: the first line of
     * .pwDebug on external storage, read when Config.DEBUG is set. Call before the application starts (@BeforeClass).
     */
    public static synchronized LocalServer startServer() throws IOException {
        if (server == null) {
            server = LocalServer.start(0);
            File dir = Files.createTempDirectory("storage").toFile();
            Files.writeString(new File(dir, ".pwDebug").toPath(), server.baseUrl() + "\n");
            Config.DEBUG = true;
            RESTServerPrefs.Companion.setExternalStorageOverride(dir);
        }
        return server;
    }

    /** Runs the main looper, with its clock, until the condition holds; fails after the timeout. */
    public static void waitUntil(String what, BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the app from its launcher and follows it through the splash to the home screen. */
    public static HomeActivity openHome() {
        BrandingActivity branding = Robolectric.buildActivity(BrandingActivity.class).setup().get();
        SplashScreenActivity splash = follow(branding, SplashScreenActivity.class, 20000);
        return follow(splash, HomeActivity.class, 20000);
    }

    /** Taps the view: the app's menu items act on the touch itself, as a finger lifts. */
    public static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Waits until the activity starts one of the given type, and opens it with that intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> type, long timeoutMs) {
        return Robolectric.buildActivity(type, nextIntent(from, type, timeoutMs)).setup().get();
    }

    /** Waits until the activity starts one of the given type, and returns that intent. */
    public static Intent nextIntent(Activity from, Class<? extends Activity> type, long timeoutMs) {
        final Intent[] next = new Intent[1];
        waitUntil(type.getSimpleName() + " from " + from.getClass().getSimpleName(), () -> {
            Intent intent;
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    next[0] = intent;
                    return true;
                }
            }
            return false;
        }, timeoutMs);
        return next[0];
    }

    /** The first TextView under root whose text contains the given text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)
                && root.getVisibility() == View.VISIBLE) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
