package com.fentazo.auctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.fcm.FcmMessagingService;
import com.fentazo.auctions.lot_group.selection.ChoiceModeConfirmedFragment;
import com.fentazo.auctions.lot_group.selection.SelectLotsFragment;
import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.svc.api.live.LiveAuctionService;
import com.fentazo.auctions.svc.api.timed.TimedAuctionService;
import com.fentazo.auctions.ui.AuctionLotsActivity;
import com.fentazo.auctions.ui.AuthActivity;
import com.fentazo.auctions.ui.GroupDetailsActivity;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.ui.ItemReviewSinglePaneActivity;
import com.fentazo.auctions.ui.LiveSalesActivity;
import com.fentazo.auctions.ui.PlaceBidActivity;
import com.fentazo.auctions.ui.ShippingPreferencesActivity;
import com.fentazo.auctions.ui.widget.SlideActionView;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.localserver.LocalServer;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** The bid jobs (22-25, 27), each from the app's start against the local server, as a signed-in buyer. */
@RunWith(RobolectricTestRunner.class)
public class BidJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /**
     * A lot's bid button opens the bid screen and the picked amount is stored on the server as the buyer's
     * bid; the lot's edit button opens it again, and its delete button, once confirmed, takes the bid off the server.
     */
    @Test
    public void placeAndDeleteBid() throws Exception {
        Bidder.BUYER.registerFor("12");
        HomeActivity home = signedIn();
        ItemReviewSinglePaneActivity lot = openLot(openAuction(home, "Evening Sale (Live)"), "Nocturne Suite");
        AppDriver.waitUntil("the lot's bid button", () -> AppDriver.shown(lot, R.id.view_item_placebid_button), 20000);
        AppDriver.click(lot.findViewById(R.id.view_item_placebid_button));
        PlaceBidActivity place = leave(lot, PlaceBidActivity.class);
        String amount = pickAndBid(place, 2);
        AppDriver.waitUntil("the bid on the server", () -> maxBid("12", "1204") != null, 20000);
        assertEquals(amount.replaceAll("[^0-9]", ""), maxBid("12", "1204").replaceAll("\\.0*$", ""));
        backTo(lot, place);

        AppDriver.waitUntil("the lot's edit button", () -> AppDriver.shown(lot, R.id.view_item_placebid_edit_button), 20000);
        AppDriver.click(lot.findViewById(R.id.view_item_placebid_edit_button));
        PlaceBidActivity edit = leave(lot, PlaceBidActivity.class);
        AppDriver.waitUntil("the delete button and the amounts", () -> AppDriver.shown(edit, R.id.btnDeleteBid)
                && AppDriver.shown(edit, R.id.listViewPrices), 20000);
        AppDriver.click(edit.findViewById(R.id.btnDeleteBid));
        AppDriver.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.waitUntil("the bid gone from the server", () -> maxBid("12", "1204") == null, 20000);
    }

    /**
     * On the bid screen the group button opens the either-or groups; the suggested new group is picked, then an
     * amount, and the server holds the bid in that group. The lot's group button then opens the group's details, whose
     * delete, once confirmed, takes the group's bids off the server.
     */
    @Test
    public void groupBid() throws Exception {
        Bidder.BUYER.registerFor("13");
        HomeActivity home = signedIn();
        ItemReviewSinglePaneActivity lot = openLot(openAuction(home, "Jewels & Watches"), "Sapphire and Diamond Ring");
        String amount = bidInGroup(lot, "New group");
        AppDriver.waitUntil("the bid on the server", () -> maxBid("13", "1301") != null, 20000);
        assertEquals(amount.replaceAll("[^0-9]", ""), maxBid("13", "1301").replaceAll("\\.0*$", ""));
        assertEquals("A", bidOn("13", "1301").get("group_id").getAsString());

        GroupDetailsActivity details = openGroupDetails(lot);
        AppDriver.waitUntil("the group's delete button", () -> AppDriver.shown(details, R.id.view_groupdetails_delete_button), 20000);
        AppDriver.click(details.findViewById(R.id.view_groupdetails_delete_button));
        AppDriver.click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.waitUntil("the group's bid gone from the server", () -> maxBid("13", "1301") == null, 20000);
    }

    /**
     * With bids on two lots in group A, a bid on a third lot joins that existing group from the group list; the
     * details of the group of three offer the quantities 1 and 2, and 2 picked and saved is held by the server.
     */
    @Test
    public void groupQuantity() throws Exception {
        Bidder.BUYER.registerFor("13");
        Bidder.BUYER.bidInGroup("13", "1301", "5000", "A");
        Bidder.BUYER.bidInGroup("13", "1302", "1500", "A");
        try {
            ItemReviewSinglePaneActivity lot = openLot(openAuction(signedIn(), "Jewels & Watches"), "Gold Pocket Watch");
            bidInGroup(lot, "GROUP A");
            AppDriver.waitUntil("the bid in the group", () -> "A".equals(group("1303")), 20000);
            GroupDetailsActivity details = openGroupDetails(lot);
            Spinner quantity = details.findViewById(R.id.view_groupdetails_quantity_spinner);
            AppDriver.waitUntil("the quantities of three lots", () -> quantity.getCount() == 2, 20000);
            AppDriver.reach(quantity);
            quantity.setSelection(1);
            AppDriver.click(details.findViewById(R.id.view_groupdetails_save_button));
            AppDriver.waitUntil("the group's quantity on the server", () -> "2".equals(groupQuantity("13", "A")), 20000);
        } finally {
            Bidder.BUYER.delete("/v1/me/registrations/13/either-or/groups/A"); // groupBid starts with the ring unbid
        }
    }

    /**
     * A save of the group's quantity that the server refuses, the registration withdrawn with its bids meanwhile,
     * leaves the save button working: once the buyer registers again, the next save reaches the server.
     */
    @Test
    public void groupQuantitySavedAfterRefusal() throws Exception {
        LocalServer server = AppDriver.startServer();
        String path = "/v1/me/registrations/13/bids/either-or";
        Bidder.BUYER.registerFor("13");
        Bidder.BUYER.bidInGroup("13", "1301", "5000", "A");
        Bidder.BUYER.bidInGroup("13", "1302", "1500", "A");
        try {
            GroupDetailsActivity details = openGroupDetails(openLot(openAuction(signedIn(), "Jewels & Watches"), "Sapphire and Diamond Ring"));
            Spinner quantity = details.findViewById(R.id.view_groupdetails_quantity_spinner);
            AppDriver.waitUntil("the quantity of two lots", () -> quantity.getCount() == 1, 20000);
            Bidder.BUYER.delete("/v1/me/registrations/13/either-or/groups/A"); // the house withdraws the registration
            server.forgetRegistration("13", "100");
            int saves = server.requests(path);
            AppDriver.click(details.findViewById(R.id.view_groupdetails_save_button));
            AppDriver.waitUntil("the refused save", () -> server.requests(path) == saves + 1, 20000);
            AppDriver.waitUntil("the refusal in the app", () -> BaseApplication.getAppInstance().getJobManager().count() == 0, 20000);
            Bidder.BUYER.registerFor("13");
            AppDriver.click(details.findViewById(R.id.view_groupdetails_save_button));
            AppDriver.waitUntil("the second save on the server", () -> server.requests(path) == saves + 2, 20000);
        } finally {
            Bidder.BUYER.delete("/v1/me/registrations/13/either-or/groups/A");
        }
    }

    /** The group of the buyer's bid on the lot of auction 13 as the server holds it, or null. */
    private static String group(String lotId) {
        JsonObject bid = bidOn("13", lotId);
        return bid == null || !bid.has("group_id") ? null : bid.get("group_id").getAsString();
    }

    /**
     * From the lot's bid button, picks the group list's row with the text (New group, or GROUP and its name), then the
     * second amount, and bids; returns the amount once the bid screen closes and the lot's screen is back.
     */
    private static String bidInGroup(ItemReviewSinglePaneActivity lot, String group) {
        AppDriver.waitUntil("the lot's bid button", () -> AppDriver.shown(lot, R.id.view_item_placebid_button), 20000);
        AppDriver.click(lot.findViewById(R.id.view_item_placebid_button));
        PlaceBidActivity bid = leave(lot, PlaceBidActivity.class);
        AppDriver.waitUntil("the group button", () -> AppDriver.shown(bid, R.id.btnSelectGroup), 20000);
        AppDriver.click(bid.findViewById(R.id.btnSelectGroup));
        AppDriver.scrollTo(bid, group);
        AppDriver.tapRowOf(AppDriver.findText(bid.getWindow().getDecorView(), group));
        String amount = pickAndBid(bid, 1);
        backTo(lot, bid);
        return amount;
    }

    /** A timed lot's list follows the bids that others place, through the tenant's event websocket. */
    @Test
    public void timedLotListShowsNewBids() throws Exception {
        HomeActivity home = AppDriver.openHome();
        TimedAuctionService service = AppDriver.runService(TimedAuctionService.class);
        try {
            AuctionLotsActivity lots = openAuction(home, "Modern & Contemporary Art Online");
            scrollTo(lots, "Grid Variation");
            Bidder.BUYER.registerFor("10").bid("10", "1006", "120");
            Bidder.rival("rival24@example.com").registerFor("10").bid("10", "1006", "150");
            AppDriver.waitUntil("the new current bid", () -> AppDriver.findText(lots.getWindow().getDecorView(), "$130") != null, 20000);
        } finally {
            service.onDestroy(); // as the app's process ends with the test
        }
    }

    /** The live auction's join badge opens the sale room, which follows the lot on the block; a bid there reaches the auctioneer. */
    @Test
    public void liveSaleRoom() throws Exception {
        Bidder.BUYER.registerFor("12");
        HomeActivity home = signedIn();
        ItemReviewSinglePaneActivity lot = openLot(openAuction(home, "Evening Sale (Live)"), "Coastal Road");
        AppDriver.waitUntil("the join badge", () -> AppDriver.shown(lot, R.id.live_now_clickable_badge), 20000);
        AppDriver.click(lot.findViewById(R.id.live_now_clickable_badge));
        LiveSalesActivity room = AppDriver.follow(lot, LiveSalesActivity.class, 20000);
        LiveAuctionService service = AppDriver.runService(LiveAuctionService.class);
        try {
            SlideActionView slider = room.findViewById(R.id.slideActionView);
            AppDriver.waitUntil("the bid slider", () -> slider.isShown() && slider.isEnabled() && slider.getWidth() > 0, 20000);
            AppDriver.waitUntil("the room's lots", () -> room.lotQueryAnswered, 20000);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the lot review they show anew takes the first's place
            AppDriver.scrollTo(room, "Mother and Child"); // the second lot of the group on the block reads in the room
            AppDriver.reach(AppDriver.findText(room.getWindow().getDecorView(), "Mother and Child"));
            slide((SlideActionView) AppDriver.reach(slider));
            AppDriver.waitUntil("the live bid on the server", () -> liveBids("12") > 0, 20000);
            AppDriver.startServer().hammer("12"); // the buyer wins the first lots, a group to choose from
            AppDriver.waitUntil("the choice of lots", () -> room.getSupportFragmentManager().findFragmentByTag(SelectLotsFragment.class.getName()) != null, 20000);
            View choice = room.getSupportFragmentManager().findFragmentByTag(SelectLotsFragment.class.getName()).getView();
            RecyclerView lots = choice.findViewById(R.id.listLots);
            AppDriver.waitUntil("the group's lots", () -> lots.getChildCount() > 0, 10000);
            AppDriver.check(lots.getChildAt(0).findViewById(R.id.check), true);
            AppDriver.click(choice.findViewById(R.id.btnAction));
            AppDriver.waitUntil("the choice confirmed", () -> room.getSupportFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof ChoiceModeConfirmedFragment), 20000);
        } finally {
            service.onDestroy(); // as the app's process ends with the test
        }
    }

    /**
     * The profile's shipping preferences list the auctions; the method picked for one is saved on its
     * registration, and picking Shipping again takes it off; the list still holds the auction once.
     */
    @Test
    public void shippingPreference() throws Exception {
        Bidder.BUYER.registerFor("10");
        HomeActivity home = signedIn();
        AppDriver.tap(home.findViewById(R.id.lblLogin));
        AuthActivity profile = AppDriver.follow(home, AuthActivity.class, 20000);
        AppDriver.waitUntil("the profile", () -> profile.findViewById(R.id.profile_option_shipping) != null, 10000);
        AppDriver.click(profile.findViewById(R.id.profile_option_shipping));
        ShippingPreferencesActivity preferences = AppDriver.follow(profile, ShippingPreferencesActivity.class, 20000);
        pickShipping(preferences, 1);
        int rows = preferences.preferencesFragment.auctionAdapter.getCount();
        AppDriver.waitUntil("local pickup on the registration", () -> "local-pickup".equals(shippingMethod()), 20000);
        scrollTo(preferences, "Local pickup");
        pickShipping(preferences, 0);
        AppDriver.waitUntil("shipping on the registration", () -> shippingMethod() == null, 20000);
        AppDriver.waitUntil("the list reloaded", () -> preferences.preferencesFragment.auctions.size() > 0, 20000);
        assertEquals(rows, preferences.preferencesFragment.auctionAdapter.getCount());
    }

    /** Taps the first auction's row of the shipping preferences, then the method at the given row of its dialog. */
    private static void pickShipping(ShippingPreferencesActivity preferences, int row) {
        AppDriver.tapRowOf(scrollTo(preferences, "Modern & Contemporary Art Online"));
        ListView methods = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        AppDriver.waitUntil("the shipping methods", () -> methods.getChildCount() > 1, 10000);
        AppDriver.tapRowOf(methods.getChildAt(row));
    }

    /** The shipping method on the buyer's registration for auction 10 as the server holds it, or null. */
    private static String shippingMethod() {
        try {
            JsonElement method = Bidder.BUYER.registration("10").get("shipping_method");
            return method == null || method.isJsonNull() ? null : method.getAsString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * An outbid push while the lot list is open goes to that list, not to the shade, and the list asks
     * for the details of the lot it names: the first row, then a row further down once the list is scrolled.
     */
    @Test
    public void outbidPushReachesLotList() throws Exception {
        AuctionLotsActivity lots = openAuction(AppDriver.openHome(), "Modern & Contemporary Art Online");
        scrollTo(lots, "Harbour at Dusk");
        outbid("1001");
        scrollTo(lots, "Standing Figure");
        outbid("1003");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(lots.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    /** Sends the outbid push for the lot of auction 10 and waits for the app to ask the server for that lot's details. */
    private static void outbid(String lot) throws IOException {
        String details = "/v1/auction-lot/" + lot + "/";
        LocalServer server = AppDriver.startServer();
        int asked = server.requests(details);
        Map<String, String> data = new HashMap<>();
        data.put("event_type", "timed_auction_outbid");
        data.put("auction_id", "10");
        data.put("affected_row_id", lot);
        data.put("title", "Outbid");
        data.put("message", "You have been outbid");
        Robolectric.setupService(FcmMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
        AppDriver.waitUntil("the details of lot " + lot, () -> server.requests(details) > asked, 10000);
    }

    /** The lot's group button, shown for a bid in a group, opens the group's details. */
    private static GroupDetailsActivity openGroupDetails(ItemReviewSinglePaneActivity lot) {
        AppDriver.waitUntil("the lot's group button", () -> AppDriver.shown(lot, R.id.view_item_placebid_addtogroup_button), 20000);
        AppDriver.click(lot.findViewById(R.id.view_item_placebid_addtogroup_button));
        return AppDriver.follow(lot, GroupDetailsActivity.class, 20000);
    }

    /** The group's quantity in the buyer's either-or entry for the auction, as the server holds it, or null. */
    private static String groupQuantity(String auctionId, String groupId) {
        try {
            for (JsonElement group : Bidder.BUYER.registration(auctionId).getAsJsonObject("either_or").getAsJsonArray("groups")) {
                if (groupId.equals(group.getAsJsonObject().get("group_id").getAsString())) {
                    return group.getAsJsonObject().get("max_quantity").getAsString();
                }
            }
            return null;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The home screen with the buyer signed in through the app. */
    private static HomeActivity signedIn() {
        HomeActivity home = AppDriver.openHome();
        AppDriver.signIn(home);
        return home;
    }

    /** Slides the bid slider to its end and lets go, as a finger does (drawn first, as the screen would). */
    private static void slide(SlideActionView slider) {
        slider.draw(new Canvas(Bitmap.createBitmap(slider.getWidth(), slider.getHeight(), Bitmap.Config.ARGB_8888)));
        float y = slider.getHeight() / 3f;
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.getHeight() / 2f, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, slider.getWidth(), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
    }

    /** How many live bids the buyer's registration for the auction holds on the server. */
    private static int liveBids(String auctionId) {
        try {
            return Bidder.BUYER.registration(auctionId).getAsJsonArray("live_bids").size();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks the amount at the given row of the bid screen and presses its bid button; returns the amount shown. */
    private static String pickAndBid(PlaceBidActivity bid, int index) {
        AppDriver.waitUntil("the bid amounts", () -> {
            ListView list = bid.findViewById(R.id.listViewPrices);
            return list != null && list.isShown() && list.getChildCount() > index;
        }, 20000);
        View row = ((ListView) bid.findViewById(R.id.listViewPrices)).getChildAt(index);
        AppDriver.tapRowOf(row);
        AppDriver.click(bid.findViewById(R.id.btnPlaceBid));
        return ((TextView) row.findViewById(R.id.lblText)).getText().toString();
    }

    /** A bidder as the server knows them, asked over its API (the app's own calls are what the tests drive). */
    static final class Bidder {
        private static final OkHttpClient HTTP = new OkHttpClient();
        static final Bidder BUYER = new Bidder("buyer@example.com", "bidder123");
        final String email;
        final String password;

        Bidder(String email, String password) {
            this.email = email;
            this.password = password;
        }

        /** Another bidder, with an account of their own made on the server. */
        static Bidder rival(String email) throws IOException {
            JsonObject account = new JsonObject();
            account.addProperty("email_address", email);
            account.addProperty("password", "rival123");
            account.addProperty("given_name", "Rival");
            HTTP.newCall(new Request.Builder().url(base() + "/v1/customer/").post(json(account)).build()).execute().close();
            return new Bidder(email, "rival123");
        }

        private static String base() throws IOException {
            return AppDriver.startServer().baseUrl();
        }

        private static RequestBody json(JsonObject body) {
            return RequestBody.create(body.toString(), MediaType.get("application/json"));
        }

        private String token() throws IOException {
            RequestBody form = new FormBody.Builder().add("username", email).add("password", password)
                    .add("grant_type", "password").build();
            try (Response r = HTTP.newCall(new Request.Builder().url(base() + "/login/").post(form).build()).execute()) {
                return JsonParser.parseString(r.body().string()).getAsJsonObject().get("access_token").getAsString();
            }
        }

        private String post(String path, JsonObject body) throws IOException {
            Request request = new Request.Builder().url(base() + path).header("Authorization", "Bearer " + token())
                    .post(json(body)).build();
            try (Response r = HTTP.newCall(request).execute()) {
                return r.body().string();
            }
        }

        /** Registers for the auction beforehand, as on the auction house's web site (the app registers from the sale's info page). */
        Bidder registerFor(String auctionId) throws IOException {
            post("/v1/me/registrations/" + auctionId, new JsonObject());
            return this;
        }

        /** Places a maximum bid on the lot, as on the web site. */
        void bid(String auctionId, String lotId, String maxBid) throws IOException {
            JsonObject body = new JsonObject();
            body.addProperty("max_bid", maxBid);
            post("/v1/me/registrations/" + auctionId + "/bids/" + lotId, body);
        }

        /** Places a maximum bid on the lot in the either-or group, as on the web site. */
        void bidInGroup(String auctionId, String lotId, String maxBid, String groupId) throws IOException {
            JsonObject body = new JsonObject();
            body.addProperty("max_bid", maxBid);
            body.addProperty("group_id", groupId);
            post("/v1/me/registrations/" + auctionId + "/bids/" + lotId, body);
        }

        /** Deletes what the path names, as on the web site. */
        void delete(String path) throws IOException {
            HTTP.newCall(new Request.Builder().url(base() + path).header("Authorization", "Bearer " + token()).delete().build())
                    .execute().close();
        }

        /** The registration for the auction, with its bids, as GET /v1/me answers it. */
        JsonObject registration(String auctionId) throws IOException {
            Request request = new Request.Builder().url(base() + "/v1/me").header("Authorization", "Bearer " + token()).build();
            try (Response r = HTTP.newCall(request).execute()) {
                JsonObject me = JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("response");
                for (JsonElement reg : me.getAsJsonArray("auction_registrations")) {
                    if (auctionId.equals(reg.getAsJsonObject().get("auction_id").getAsString())) {
                        return reg.getAsJsonObject();
                    }
                }
                return null;
            }
        }
    }

    /** The buyer's maximum bid on the lot as the server holds it, or null. */
    private static String maxBid(String auctionId, String lotId) {
        JsonObject bid = bidOn(auctionId, lotId);
        return bid == null ? null : bid.get("max_bid").getAsString();
    }

    /** The buyer's bid on the lot as the server holds it, or null. */
    private static JsonObject bidOn(String auctionId, String lotId) {
        try {
            JsonObject registration = Bidder.BUYER.registration(auctionId);
            for (JsonElement bid : registration.getAsJsonArray("bids")) {
                if (lotId.equals(bid.getAsJsonObject().get("auction_lot_id").getAsString())) {
                    return bid.getAsJsonObject();
                }
            }
            return null;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen that the activity starts, and pauses the activity as Android does when a person leaves it. */
    private static <T extends Activity> T leave(Activity from, Class<T> type) {
        T next = AppDriver.follow(from, type, 20000);
        ReflectionHelpers.callInstanceMethod(Activity.class, from, "performPause");
        return next;
    }

    /** Waits until the screen on top closes, then resumes the one beneath it, as Android does. */
    private static void backTo(Activity beneath, Activity closing) {
        AppDriver.waitUntil("the " + closing.getClass().getSimpleName() + " to close", closing::isFinishing, 20000);
        ReflectionHelpers.callInstanceMethod(Activity.class, beneath, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back"));
    }

    private static AuctionLotsActivity openAuction(HomeActivity home, String title) {
        AppDriver.tapRow(home, title);
        return AppDriver.follow(home, AuctionLotsActivity.class, 20000);
    }

    private static ItemReviewSinglePaneActivity openLot(Activity lots, String title) {
        AppDriver.tapRowOf(scrollTo(lots, title));
        return leave(lots, ItemReviewSinglePaneActivity.class);
    }

    /** Waits for the text on the screen, scrolling its lists down as a finger would until it shows. */
    private static TextView scrollTo(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        AppDriver.waitUntil(text, () -> {
            TextView found = AppDriver.findText(root, text);
            if (found != null && AppDriver.inWindow(AppDriver.rowOf(found))) {
                return true;
            }
            scrollLists(root);
            return false;
        }, 20000);
        return AppDriver.findText(root, text);
    }

    private static void scrollLists(View view) {
        if (view instanceof RecyclerView) {
            view.scrollBy(0, 200);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).scrollListBy(200);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
