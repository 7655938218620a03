/*
 * Drives the app through Robolectric against one local server, started once for the class, and
 * reads the server's held records (checkouts, devices, saved searches) to check what the app sent.
 * Each test opens the home screen through AppDriver and acts on views. It then waits on a
 * condition within a time limit instead of asserting at once, since the app answers
 * asynchronously. The shop tests go through openShop, which keeps the activity controller in
 * shopScreen so a test can later pause and resume that same screen. rows, shown and dialog look
 * their views up afresh on each call, as the shown screen changes between steps.
 */
package com.fentazo.auctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.fcm.FcmMessagingService;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.retail.ui.RetailActivity;
import com.fentazo.auctions.retail.ui.RetailWebviewFragment;
import com.fentazo.auctions.retail.ui.retail_products.ProductListFragment;
import com.fentazo.auctions.svc.node.CurrencyEntry;
import com.fentazo.auctions.ui.AuthActivity;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.ui.SavedSearchesActivity;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.localserver.LocalServer;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The retail shop, saved searches, currency and server time, push and static pages. */
@RunWith(RobolectricTestRunner.class)
public class RetailAndMoreJobsTest {
    /**
     * Started once and shared by every test of the class, so the tests pick the newest checkout or
     * count matching records rather than read entries by position.
     */
    private static LocalServer server;
    /**
     * Set by openShop for the latest shop screen. The cart-dialog test drives its lifecycle
     * through it, so openShop must have run earlier in the same test.
     */
    private static ActivityController<RetailActivity> shopScreen;

    @BeforeClass
    public static void server() throws Exception {
        // Kept so the tests can read the server's held records and move its clock.
        server = AppDriver.startServer();
    }

    /**
     * Page through the shop from the menu, sort it dearest first, search it, add two of a product, make it
     * three in the cart and check the cart out at the shop.
     */
    @Test
    public void retailShopPagesSortSearchCartAndCheckout() {
        RetailActivity retail = openShop();
        // The first page is expected to hold 20 products. Scrolling to the last one, position 19,
        // should load the next page and bring the count to 27, a second page of 7.
        assertEquals(20, rows(retail).getAdapter().getItemCount());
        rows(retail).scrollToPosition(19);
        AppDriver.waitUntil("the second page", () -> rows(retail).getAdapter().getItemCount() == 27, 20000);

        // Opens the sort screen through the menu item as a tap would; 0 passes no flags.
        retail.getToolbar().getMenu().performIdentifierAction(R.id.menu_retail_filters, 0);
        AppDriver.waitUntil("the sort options", () -> retail.findViewById(R.id.filterPriceDesc) != null, 10000);
        AppDriver.check(retail.findViewById(R.id.filterPriceDesc), true);
        AppDriver.click(retail.findViewById(R.id.btnApplyFilters));
        // rows can be null while the sort screen is still up, so it is checked before its first
        // child is read.
        AppDriver.waitUntil("the dearest product first", () -> rows(retail) != null && rows(retail).getChildCount() > 0
                && AppDriver.findText(rows(retail).getChildAt(0), "Canvas Print") != null, 20000);

        MenuItem search = retail.getToolbar().getMenu().findItem(R.id.menu_retail_search);
        // The item is expanded first so that its action view is the live SearchView; setQuery with
        // true also submits the term.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("print", true);
        // Both the adapter count and the laid-out children must be 2, so the click below hits a
        // bound row.
        AppDriver.waitUntil("the prints found", () -> rows(retail).getAdapter().getItemCount() == 2
                && rows(retail).getChildCount() == 2, 20000);

        AppDriver.click(rows(retail).getChildAt(0));
        AppDriver.waitUntil("the product's details", () -> retail.findViewById(R.id.buttonDetailsAddToCart) != null
                && retail.findViewById(R.id.buttonDetailsAddToCart).isEnabled()
                && retail.findViewById(R.id.spinnerDetailsQuantity).isShown(), 20000);
        ((Spinner) retail.findViewById(R.id.spinnerDetailsQuantity)).setSelection(1);
        // Spinner position 1, picked just above, is quantity 2, which the cart's "2 items" line
        // confirms later.
        AppDriver.click(retail.findViewById(R.id.buttonDetailsAddToCart));
        // The badge is expected to read 1 although two pieces were added, so it counts products in
        // the cart, not pieces.
        AppDriver.waitUntil("the cart badge", () -> "1".contentEquals(
                ((TextView) retail.findViewById(R.id.shoppingCartBadge)).getText()), 10000);

        AppDriver.click(retail.getToolbar().getMenu().findItem(R.id.menu_shopping_cart).getActionView());
        AppDriver.waitUntil("the cart dialog", () -> dialog(retail) != null, 10000);
        // The positive button leads from the cart dialog to the cart screen.
        AppDriver.click(dialog(retail).getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.waitUntil("the cart", () -> AppDriver.findText(retail.getWindow().getDecorView(), "2 items, total") != null
                && retail.findViewById(R.id.cartProductQuantity) != null, 10000);
        // Two at the product's price: the checkout below totals 237.00 for three, which is 79.00
        // each, so two make 158.
        assertTrue(AppDriver.findText(retail.getWindow().getDecorView(), "2 items, total").getText().toString().contains("158"));
        ((Spinner) retail.findViewById(R.id.cartProductQuantity)).setSelection(2);
        // Position 2 of the cart's quantity spinner is 3, and the cart summary must follow it.
        AppDriver.waitUntil("the new quantity", () -> AppDriver.findText(retail.getWindow().getDecorView(), "3 items, total") != null, 10000);
        AppDriver.click(retail.findViewById(R.id.buttonCheckout));
        AppDriver.waitUntil("the checkout page", () -> shown(retail) instanceof RetailWebviewFragment, 20000);

        JsonArray checkouts = server.held("checkouts");
        // The newest checkout is the one just made; other tests in the class may have left earlier
        // ones.
        JsonObject checkout = checkouts.get(checkouts.size() - 1).getAsJsonObject();
        assertEquals("237.00", checkout.get("total_price").getAsString());
        JsonObject line = checkout.getAsJsonArray("line_items").get(0).getAsJsonObject();
        assertEquals("Canvas Print", line.get("title").getAsString());
        assertEquals(3, line.get("quantity").getAsInt());
        // The WebView must have loaded the checkout's own web_url, read back through Robolectric's
        // shadow.
        assertEquals(checkout.get("web_url").getAsString(), shadowOf((WebView) retail.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** The shop's other branches: a search that finds nothing says so; a product that is not available can't be added. */
    @Test
    public void retailNoResultsAndUnavailableProduct() {
        RetailActivity retail = openShop();
        MenuItem search = retail.getToolbar().getMenu().findItem(R.id.menu_retail_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("teapot", true);
        // A term that matches nothing shows the note and leaves the adapter empty.
        AppDriver.waitUntil("the no-results note", () -> retail.findViewById(R.id.retailNoResultsText).isShown(), 20000);
        assertEquals(0, rows(retail).getAdapter().getItemCount());

        ((SearchView) search.getActionView()).setQuery("enamel", true);
        // The note must hide again once a later search finds a row.
        AppDriver.waitUntil("the pin", () -> rows(retail).getChildCount() == 1
                && !retail.findViewById(R.id.retailNoResultsText).isShown(), 20000);
        AppDriver.click(rows(retail).getChildAt(0));
        AppDriver.waitUntil("the pin's details", () -> retail.findViewById(R.id.buttonDetailsAddToCart) != null
                && retail.findViewById(R.id.buttonDetailsAddToCart).isShown(), 20000);
        TextView button = retail.findViewById(R.id.buttonDetailsAddToCart);
        // An unavailable product keeps its add button, but relabelled with the unavailable string
        // and disabled, with the quantity spinner hidden.
        assertEquals(retail.getString(R.string.unavailable), button.getText().toString());
        assertTrue(!button.isEnabled() && !retail.findViewById(R.id.spinnerDetailsQuantity).isShown());
    }

    /** The app is left while its checkout is on the way; the cart dialog takes the shop's answer meanwhile and is gone on return. */
    @Test
    public void cartDialogTakesCheckoutAnsweredWhileAway() {
        RetailActivity retail = openShop();
        MenuItem search = retail.getToolbar().getMenu().findItem(R.id.menu_retail_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("mug", true);
        AppDriver.waitUntil("the mug", () -> rows(retail).getChildCount() == 1
                && AppDriver.findText(rows(retail), "Mug") != null, 20000);
        AppDriver.click(rows(retail).getChildAt(0));
        AppDriver.waitUntil("the product's details", () -> retail.findViewById(R.id.buttonDetailsAddToCart) != null
                && retail.findViewById(R.id.buttonDetailsAddToCart).isShown()
                && retail.findViewById(R.id.buttonDetailsAddToCart).isEnabled(), 20000);
        AppDriver.click(retail.findViewById(R.id.buttonDetailsAddToCart));
        AppDriver.click(retail.getToolbar().getMenu().findItem(R.id.menu_shopping_cart).getActionView());
        AppDriver.waitUntil("the cart dialog", () -> dialog(retail) != null, 10000);
        AppDriver.click(dialog(retail).getButton(DialogInterface.BUTTON_NEGATIVE));
        // The screen is stopped right after the button, so the shop's answer lands while it is
        // away. The dialog must still close, and stay closed once resumed.
        shopScreen.pause().stop();
        AppDriver.waitUntil("the answer taken while away", () -> dialog(retail) == null, 20000);
        shopScreen.restart().resume();
        // Checked straight after resuming, so a dialog brought back on resume fails here.
        assertNull(dialog(retail));
    }

    /** Back and Up undo the shop's own screens, then Back leaves the shop. */
    @Test
    public void retailBackUndoesShopScreensThenLeaves() {
        RetailActivity retail = openShop();
        AppDriver.click(rows(retail).getChildAt(0));
        AppDriver.waitUntil("the product's details", () -> retail.findViewById(R.id.buttonDetailsAddToCart) != null, 20000);
        retail.getOnBackPressedDispatcher().onBackPressed();
        // Back from the details returns the product list fragment to rootContainer, whose list is
        // looked up again.
        AppDriver.waitUntil("the products again", () -> shown(retail) instanceof ProductListFragment && rows(retail) != null, 10000);
        retail.getToolbar().getMenu().performIdentifierAction(R.id.menu_retail_filters, 0);
        AppDriver.waitUntil("the sort options", () -> retail.findViewById(R.id.filterPriceDesc) != null, 10000);
        // Up is sent as the home menu item through the shadow and must close the sort screen as
        // Back does.
        shadowOf(retail).clickMenuItem(android.R.id.home);
        AppDriver.waitUntil("the products after Up", () -> shown(retail) instanceof ProductListFragment, 10000);
        retail.getOnBackPressedDispatcher().onBackPressed();
        // With only the list left, Back finishes the activity instead of popping a screen.
        assertTrue(retail.isFinishing());
    }

    /** From the profile, a new search is saved at the server and listed, then edited; swiping it away deletes it there. */
    @Test
    public void savedSearchAddEditAndSwipeAway() {
        HomeActivity home = AppDriver.openHome();
        // The auth singleton may already hold a session from an earlier test, so sign-in runs only
        // when it doesn't.
        if (!AuthController.getInstance().isRegistered()) {
            AppDriver.signIn(home);
        }
        AppDriver.tap(home.findViewById(R.id.lblLogin));
        AuthActivity auth = AppDriver.follow(home, AuthActivity.class, 20000);
        AppDriver.waitUntil("the profile", () -> auth.findViewById(R.id.profile_option_saved_searches) != null, 10000);
        AppDriver.click(auth.findViewById(R.id.profile_option_saved_searches));
        SavedSearchesActivity saved = AppDriver.follow(auth, SavedSearchesActivity.class, 20000);
        AppDriver.waitUntil("the saved searches", () -> saved.findViewById(R.id.btnNewSearchEntry) != null, 10000);
        AppDriver.click(saved.findViewById(R.id.btnNewSearchEntry));
        AppDriver.waitUntil("the search form", () -> saved.findViewById(R.id.txtSearchTerm) != null, 10000);
        ((EditText) saved.findViewById(R.id.txtSearchTerm)).setText("harbour");
        AppDriver.click(saved.findViewById(R.id.btnSaveSearch));
        // The term field gone marks the return to the list, and the list must also show the term.
        AppDriver.waitUntil("the saved search in the list", () -> saved.findViewById(R.id.txtSearchTerm) == null
                && AppDriver.findText(saved.findViewById(R.id.list), "harbour") != null, 20000);
        assertEquals(1, savedSearches("harbour"));

        RecyclerView list = saved.findViewById(R.id.list);
        AppDriver.click(list.findContainingItemView(AppDriver.findText(list, "harbour")));
        AppDriver.waitUntil("the search to edit", () -> saved.findViewById(R.id.txtSearchTerm) != null, 10000);
        ((EditText) saved.findViewById(R.id.txtSearchTerm)).setText("harbour at dusk");
        AppDriver.click(saved.findViewById(R.id.btnSaveSearch));
        AppDriver.waitUntil("the edited search in the list", () -> saved.findViewById(R.id.txtSearchTerm) == null
                && AppDriver.findText(saved.findViewById(R.id.list), "harbour at dusk") != null, 20000);
        assertEquals(1, savedSearches("harbour at dusk"));
        // savedSearches matches terms exactly, so 0 for the old term shows that the edit replaced
        // the record instead of adding one beside it.
        assertEquals(0, savedSearches("harbour"));

        // Looked up again after the edit rather than reusing the earlier list reference.
        RecyclerView edited = saved.findViewById(R.id.list);
        swipeLeft(edited, AppDriver.findText(edited, "harbour at dusk"));
        // Deletion is checked only at the server, by the count dropping to 0.
        AppDriver.waitUntil("the saved search deleted at the server", () -> savedSearches("harbour at dusk") == 0, 20000);
    }

    /** Hands the messaging service a push with this data, as the host does, and returns the notification it shows. */
    private static Notification notificationFor(HomeActivity home, FcmMessagingService messaging, Map<String, String> data) {
        // Builds the message around the given data and hands it straight to the service's receive
        // handler; no messaging connection takes part.
        messaging.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
        NotificationManager notifications = home.getSystemService(NotificationManager.class);
        AppDriver.waitUntil("the notification", () -> !shadowOf(notifications).getAllNotifications().isEmpty(), 10000);
        // Waits for any notification, then takes index 0, so the caller relies on it being the
        // only one posted.
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    /** Once signed in, the device's new push token reaches the server; a message received shows a notification. */
    @Test
    public void pushTokenRegisteredAndMessageShown() {
        HomeActivity home = AppDriver.openHome();
        if (!AuthController.getInstance().isRegistered()) {
            AppDriver.signIn(home);
        }
        // setupService creates the service and runs its onCreate before the handlers below are
        // called.
        FcmMessagingService messaging = Robolectric.setupService(FcmMessagingService.class);
        messaging.onNewToken("push-token-35");
        AppDriver.waitUntil("the device at the server", () -> {
            // Finds the record with this token; it counts only once it carries a customer_id, and
            // a record without one keeps the wait going.
            for (JsonElement device : server.held("devices")) {
                if ("push-token-35".equals(device.getAsJsonObject().get("token").getAsString())) {
                    return device.getAsJsonObject().has("customer_id");
                }
            }
            return false;
        }, 20000);

        Map<String, String> data = new HashMap<>();
        data.put("event_type", "auction_begins");
        data.put("auction_id", "12");
        data.put("title", "Live sale");
        data.put("message", "The live sale begins now");
        Notification shown = notificationFor(home, messaging, data);
        assertEquals("Live sale", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        // The message is read from EXTRA_BIG_TEXT, the extra a big-text style sets, while the
        // title comes from EXTRA_TITLE.
        assertEquals("The live sale begins now", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)));
    }

    /** A push message about a row with a text but no event type still shows its notification. */
    @Test
    public void pushWithRowButNoEventTypeShown() {
        // No sign-in first; the notification is still expected.
        HomeActivity home = AppDriver.openHome();
        FcmMessagingService messaging = Robolectric.setupService(FcmMessagingService.class);
        Map<String, String> data = new HashMap<>();
        // The data has a row id, a title and a message but no event_type key.
        data.put("affected_row_id", "1301");
        data.put("title", "Jewels & Watches");
        data.put("message", "A lot you follow has news");
        Notification shown = notificationFor(home, messaging, data);
        assertEquals("A lot you follow has news", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT)));
    }

    /** The menu's terms item loads the terms page into the WebView (its outside host is never fetched here). */
    @Test
    public void menuTermsLoadsStaticPage() {
        HomeActivity home = AppDriver.openHome();
        AppDriver.tap(home.findViewById(R.id.lblTerms));
        String url = AppDriver.followToPage(home, 20000);
        // Only the end of the URL is checked, the terms path for this brand with the android
        // platform parameter; the host is left open.
        assertTrue(url, url.endsWith("/pages/terms/n5museatlas/?platform=android"));
    }

    /**
     * At the start the app takes the server's currency rates and checks the device's clock against the
     * server's; with the server ten minutes ahead (the brand allows 120 s) it asks the user to correct the date.
     */
    @Test
    public void serverTimeCheckAndCurrencyRates() {
        // Ten minutes is 600 s ahead, far past the 120 s the brand allows, so the app's clock
        // check must fail.
        server.clockAhead(Duration.ofMinutes(10));
        // The finally puts the clock back even when the wait fails, so the shared server doesn't
        // skew the class's later tests.
        try {
            HomeActivity home = AppDriver.openHome();
            String alert = home.getString(R.string.dialog_message_date_time_error);
            AppDriver.waitUntil("the date and time alert", () -> {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    // Matches on the shown message text, since other dialogs may be showing at
                    // start.
                    if (dialog instanceof android.app.AlertDialog && dialog.isShowing()
                            && alert.equals(String.valueOf(shadowOf((android.app.AlertDialog) dialog).getMessage()))) {
                        return true;
                    }
                }
                return false;
            }, 20000);
        } finally {
            server.clockAhead(Duration.ZERO);
        }
        String rates = "";
        // Joins each entry as code=usd_per_unit plus a space, in the order the controller returns
        // them. The expected string fixes both that order and the three rates taken from the
        // server.
        for (CurrencyEntry currency : BaseApplication.getAppInstance().getUserController().getCurrencies()) {
            rates += currency.getCurrency_code() + "=" + currency.getUsd_per_unit() + " ";
        }
        assertEquals("USD=1.0 EUR=1.08 GBP=1.27 ", rates);
    }

    /**
     * Counts the server's saved searches whose query_params.q equals the term exactly. Records
     * without query_params or q are skipped, and a longer term containing this one doesn't count.
     */
    private static int savedSearches(String term) {
        int count = 0;
        for (JsonElement entry : server.held("saved_searches")) {
            // Gson gives null here when query_params is absent, hence the null check below.
            JsonObject params = entry.getAsJsonObject().getAsJsonObject("query_params");
            if (params != null && params.has("q") && term.equals(params.get("q").getAsString())) {
                count++;
            }
        }
        return count;
    }

    /** Swipes the row to the left across the list, as a finger does. */
    private static void swipeLeft(RecyclerView list, View inRow) {
        // Works from the row holding the view, so any view inside the row can be passed.
        View row = list.findContainingItemView(inRow);
        // Touches at the row's vertical middle, in the list's coordinates.
        float y = row.getTop() + row.getHeight() / 2f;
        // The swipe starts 5 px in from the list's right edge.
        float from = list.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 16 ms apart, each a tenth of the start further left. With a list 1000
            // wide, from is 995 and x goes 895.5, 796 and so on down to 0 at the tenth move.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, from - i * from / 10, y, 0));
        }
        // Lifts at x 0, 16 ms after the last move (10 × 16 + 16 = 176), which ends the gesture so
        // the list's swipe handling can act on it.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, 0, y, 0));
    }

    /** Opens the shop from the home screen's menu and waits for its first products. */
    private static RetailActivity openShop() {
        HomeActivity home = AppDriver.openHome();
        AppDriver.tap(home.findViewById(R.id.menuItemRetail));
        // Builds the shop from the intent the home screen fired, so it starts with the same
        // extras. The controller is kept in shopScreen for later lifecycle steps.
        shopScreen = Robolectric.buildActivity(RetailActivity.class, AppDriver.nextIntent(home, RetailActivity.class, 20000)).setup();
        RetailActivity retail = shopScreen.get();
        // Waits for laid-out rows, not just an adapter, so callers can click getChildAt(0) at
        // once.
        AppDriver.waitUntil("the products", () -> rows(retail) != null && rows(retail).getChildCount() > 0, 20000);
        return retail;
    }

    private static RecyclerView rows(RetailActivity retail) {
        return retail.findViewById(R.id.retailList);
    }

    private static Fragment shown(RetailActivity retail) {
        return retail.getSupportFragmentManager().findFragmentById(R.id.rootContainer);
    }

    private static AlertDialog dialog(RetailActivity retail) {
        Fragment f = retail.getSupportFragmentManager().findFragmentByTag("retail_cart_dialog");
        // Null when no fragment has the cart dialog's tag. The cast assumes the tagged fragment is
        // a DialogFragment holding an AppCompat AlertDialog.
        return f == null ? null : (AlertDialog) ((DialogFragment) f).getDialog();
    }
}
