package com.fentazo.auctions;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentazo.auctions.n5museatlas.R;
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
            pause();
        }
    }

    /** Runs the main looper for 100 ms of its clock, and gives the app's other threads 20 ms. */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }

    /** Starts the app from its launcher and follows it through the splash to the home screen. */
    public static HomeActivity openHome() {
        BrandingActivity branding = start(BrandingActivity.class, null);
        SplashScreenActivity splash = follow(branding, SplashScreenActivity.class, 20000);
        return follow(splash, HomeActivity.class, 20000);
    }

    /** Taps the view: the app's menu items act on the touch itself, as a finger lifts. */
    public static void tap(View view) {
        reach(view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Clicks the view as a finger would, once it is in reach (see reach). */
    public static void click(View view) {
        reach(view).performClick();
    }

    /** Ticks or unticks a check box or switch by a click, once it is in reach (see reach). */
    public static void check(android.widget.CompoundButton box, boolean checked) {
        if (box == null || box.isChecked() != checked) {
            click(box);
        }
    }

    /**
     * Brings the view in sight as a person would, opening the drawer that holds it and scrolling its screen to it,
     * then fails unless it shows, has a size and its middle lies in its window. Returns the view.
     */
    public static View reach(View view) {
        if (view == null) {
            throw new AssertionError("no such view on the screen");
        }
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof androidx.drawerlayout.widget.DrawerLayout
                    && v.getLayoutParams() instanceof androidx.drawerlayout.widget.DrawerLayout.LayoutParams
                    && ((androidx.drawerlayout.widget.DrawerLayout.LayoutParams) v.getLayoutParams()).gravity != 0) {
                ((androidx.drawerlayout.widget.DrawerLayout) v.getParent()).openDrawer(v, false);
            }
        }
        settle();
        // a screen that is still loading may move the view once more after a scroll: scroll to it again, as a person would
        for (int tries = 0; tries < 3; tries++) {
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            settle();
            if (inWindow(view)) {
                break;
            }
            pause();
        }
        for (View v = view; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof android.widget.AbsListView) {
                // a grid ignores requestRectangleOnScreen: scroll it as a finger would until the view shows
                android.widget.AbsListView list = (android.widget.AbsListView) v.getParent();
                android.graphics.Rect r = new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
                list.offsetDescendantRectToMyCoords(view, r);
                list.scrollListBy(r.bottom > list.getHeight() ? Math.min(r.bottom - list.getHeight(), r.top) : Math.min(r.top, 0));
                settle();
            }
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        View window = view.getRootView();
        android.graphics.Rect visible = new android.graphics.Rect();
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        if (!view.isShown()) {
            throw new AssertionError(name + " is not shown");
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(name + " has no size");
        }
        if (x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight()
                || !view.getGlobalVisibleRect(visible) || visible.isEmpty()) {
            throw new AssertionError(name + " lies outside its window (" + x + "," + y + " in "
                    + window.getWidth() + "x" + window.getHeight() + ")");
        }
        snap(window, name);
        return view;
    }

    private static int snaps;

    /** Runs what the main looper holds; with -Dscreens its frames run only as its clock moves on. */
    private static void settle() {
        if (System.getProperty("screens") == null) {
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * With -Dscreens=DIR (and -Drobolectric.graphicsMode=NATIVE, so that views draw), saves the window as a person
     * sees it before each tap, as DIR/NNN-view.png.
     */
    private static void snap(View window, String name) {
        String dir = System.getProperty("screens");
        if (dir == null) {
            return;
        }
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(bitmap));
        File png = new File(dir, String.format("%03d-%s.png", ++snaps, name.replaceAll("[^A-Za-z0-9_]", "_")));
        png.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the activity starts one of the given type, and opens it with that intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> type, long timeoutMs) {
        return start(type, nextIntent(from, type, timeoutMs));
    }

    /**
     * Starts the screen with the intent. The app's jobs wait while it starts, as a real server answers only after
     * that: the local one answers at once, and a screen that asks in onViewCreated or onResume listens for the answer
     * only from onStart or after its request.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        com.path.android.jobqueue.JobManager jobs = com.fentazo.auctions.util.BaseApplication.getAppInstance().getJobManager();
        jobs.stop();
        try {
            return Robolectric.buildActivity(type, intent).setup().get();
        } finally {
            jobs.start();
        }
    }

    /** Follows the screen into the static page screen it starts and returns the url that the page's WebView loads. */
    public static String followToPage(Activity from, long timeoutMs) {
        com.fentazo.auctions.ui.WebViewActivity page = follow(from, com.fentazo.auctions.ui.WebViewActivity.class, timeoutMs);
        waitUntil("the page's WebView", () -> page.getSupportFragmentManager().findFragmentById(R.id.fragment) != null
                && page.getSupportFragmentManager().findFragmentById(R.id.fragment).getView() instanceof android.webkit.WebView, 10000);
        return shadowOf((android.webkit.WebView) page.getSupportFragmentManager().findFragmentById(R.id.fragment).getView()).getLastLoadedUrl();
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

    /**
     * Signs in from the home screen's login item as a person would (buyer@example.com / bidder123), waits for the
     * signed-in user; the home screen stays beneath.
     */
    public static void signIn(HomeActivity home) {
        signIn(home, "buyer@example.com", "bidder123");
    }

    /**
     * The device reports its network to the callbacks that the app registered, as Android does on registration
     * (Robolectric's ConnectivityManager calls none by itself), so the app's own network check passes.
     */
    public static void networkUp(android.content.Context context) {
        android.net.ConnectivityManager cm = context.getSystemService(android.net.ConnectivityManager.class);
        for (android.net.ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
    }

    /** As signIn(home), for another of the server's accounts. */
    public static void signIn(HomeActivity home, String email, String password) {
        tap(home.findViewById(com.fentazo.auctions.n5museatlas.R.id.lblLogin));
        com.fentazo.auctions.ui.AuthActivity auth = follow(home, com.fentazo.auctions.ui.AuthActivity.class, 20000);
        waitUntil("the sign-in form", () -> auth.findViewById(com.fentazo.auctions.n5museatlas.R.id.txtEmail) != null, 10000);
        ((android.widget.EditText) auth.findViewById(com.fentazo.auctions.n5museatlas.R.id.txtEmail)).setText(email);
        ((android.widget.EditText) auth.findViewById(com.fentazo.auctions.n5museatlas.R.id.txtPassword)).setText(password);
        android.widget.CheckBox terms = auth.findViewById(com.fentazo.auctions.n5museatlas.R.id.terms);
        if (terms != null && terms.isShown()) {
            check(terms, true);
        }
        click(auth.findViewById(com.fentazo.auctions.n5museatlas.R.id.btnLogin));
        waitUntil("the signed-in user", () -> com.fentazo.auctions.util.AuthController.getInstance().isRegistered(), 20000);
    }

    /**
     * Runs one of the app's services as Android would (Robolectric runs none by itself): creates and starts it, and
     * hands its binder to the screens that bind to it from then on. Returns the service.
     */
    public static <T extends android.app.Service> T runService(Class<T> type) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        T service = Robolectric.buildService(type, new Intent(app, type)).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, type),
                service.onBind(new Intent(app, type)));
        return service;
    }

    /**
     * Opens a lot's detail screen as a person would: the auction's row on the home list, then the lot's row on the
     * auction's lots screen; returns the detail screen that the app starts.
     */
    public static com.fentazo.auctions.ui.ItemReviewSinglePaneActivity openLot(HomeActivity home, String auction, String lot) {
        tapRow(home, auction);
        com.fentazo.auctions.ui.AuctionLotsActivity lots = follow(home, com.fentazo.auctions.ui.AuctionLotsActivity.class, 20000);
        tapRow(lots, lot);
        return follow(lots, com.fentazo.auctions.ui.ItemReviewSinglePaneActivity.class, 20000);
    }

    /** Scrolls the screen's list as a finger would until a row shows the text, then taps that row. */
    public static void tapRow(Activity activity, String text) {
        // what the looper still holds may rebuild the list, even while the row is scrolled to: it is looked up again
        for (int tries = 1; ; tries++) {
            scrollTo(activity, text);
            settle();
            scrollTo(activity, text);
            View row = rowOf(findText(activity.getWindow().getDecorView(), text));
            try {
                tapRowOf(row);
                return;
            } catch (AssertionError e) {
                if (row.isAttachedToWindow() || tries == 3) {
                    throw e;
                }
            }
        }
    }

    /** Scrolls the screen's list, as a finger would, until a row shows the text; fails after 20 s. */
    public static void scrollTo(Activity activity, String text) {
        waitUntil("a row with " + text, () -> {
            View root = activity.getWindow().getDecorView();
            View found = findText(root, text);
            View list = inSight(found) ? null : scrollableList(root);
            if (list instanceof android.widget.AbsListView) {
                ((android.widget.AbsListView) list).scrollListBy(list.getHeight() / 2);
            } else if (list != null) {
                list.scrollBy(0, list.getHeight() / 2);
            }
            return found != null && list == null;
        }, 20000);
    }

    /** Whether the middle of the view lies in its window, where a finger can tap it. */
    public static boolean inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int middle = at[1] + view.getHeight() / 2;
        return middle >= 0 && middle < view.getRootView().getHeight();
    }

    /** Whether the view shows within its window, as the eye sees it (a list's row under its bottom edge does not). */
    private static boolean inSight(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** The list row that holds the view. */
    public static View rowOf(View inRow) {
        View row = inRow;
        while (!(row.getParent() instanceof android.widget.AdapterView)
                && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the list row that holds the view, as a finger on that row would. */
    public static void tapRowOf(View inRow) {
        View row = reach(rowOf(inRow));
        if (row.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
    }

    /** Whether the screen has the view and it shows. */
    public static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    private static View scrollableList(View v) {
        if ((v instanceof androidx.recyclerview.widget.RecyclerView || v instanceof android.widget.AbsListView)
                && v.isShown() && v.canScrollVertically(1)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = scrollableList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the service that the app itself started (startService, which Robolectric only records), with the app's own
     * intent, as Android would, and hands its binder to the screens that bind to it from then on. Returns the service.
     */
    public static <T extends android.app.Service> T runStartedService(Class<T> type) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
            if (intent == null) {
                throw new AssertionError("the app started no " + type.getSimpleName());
            }
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        T service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, type),
                service.onBind(intent));
        return service;
    }
}
