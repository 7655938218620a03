package com.fentazo.auctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.fentazo.auctions.n5museatlas.R;
import com.fentazo.auctions.ui.AuctionLotsActivity;
import com.fentazo.auctions.ui.BrowseActivity;
import com.fentazo.auctions.ui.CatalogResultsActivity;
import com.fentazo.auctions.ui.CatalogTwoPaneActivity;
import com.fentazo.auctions.ui.DescriptionActivity;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.ui.ImageReviewActivity;
import com.fentazo.auctions.ui.ItemReviewSinglePaneActivity;
import com.fentazo.auctions.ui.Lot360ImagesRecordsActivity;
import com.fentazo.auctions.ui.MapActivity;
import com.fentazo.auctions.ui.OverlayActivity;
import com.fentazo.auctions.ui.SearchFiltersActivity;
import com.fentazo.auctions.ui.UserAuctionBidsActivity;
import com.fentazo.auctions.ui.UserBidsAuctionsActivity;
import com.fentazo.auctions.ui.WatchedArtistLotsActivity;
import com.fentazo.auctions.ui.WatchedArtistsActivity;
import com.fentazo.auctions.ui.WatchedLotsActivity;
import com.fentazo.localserver.LocalServer;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lot jobs (11, 14-18, 20, 26), each from the app's start against the local server, as a person goes. */
@RunWith(RobolectricTestRunner.class)
public class LotJobsTest {
    private static LocalServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = AppDriver.startServer();
    }

    /** The home screen's upcoming auctions each show, in their row, the lot count and the place of the sale. */
    @Test
    public void homeListsUpcomingAuctionsWithTheirDetails() {
        HomeActivity home = AppDriver.openHome();
        AppDriver.scrollTo(home, "Evening Sale (Live)");
        View row = AppDriver.rowOf(AppDriver.findText(home.getWindow().getDecorView(), "Evening Sale (Live)"));
        assertNotNull("lot count", AppDriver.findText(row, "4 lots"));
        assertNotNull("location", AppDriver.findText(row, "MAIN SALEROOM"));
    }

    /** Tapping an upcoming auction lists its lots from the server. */
    @Test
    public void auctionRowListsItsLots() {
        AuctionLotsActivity lots = openAuction("Modern & Contemporary Art Online");
        AppDriver.scrollTo(lots, "Harbour at Dusk");
        AppDriver.scrollTo(lots, "Grid Variation");
    }

    /**
     * With the brand's premium layout, the lots tab shows the server's lot count of the auction;
     * the first visit to the tab shows the jump-to-lot overlay, which its button closes.
     */
    @Test
    public void premiumLotsTabShowsTheServersLotCount() {
        server.feature("premiumEnabled", true);
        try {
            AuctionLotsActivity lots = openAuction("Modern & Contemporary Art Online");
            showLotsTab(lots, "Lots (6)");
            OverlayActivity overlay = AppDriver.follow(lots, OverlayActivity.class, 20000);
            AppDriver.click(AppDriver.findText(overlay.getWindow().getDecorView(), overlay.getString(R.string.btnOK)));
            assertTrue(overlay.isFinishing());
        } finally {
            server.feature("premiumEnabled", false);
        }
    }

    /** Browse and search: a category of the menu's browse lists its upcoming lots; the home search finds a lot. */
    @Test
    public void browseCategoryAndSearchListLots() {
        HomeActivity home = AppDriver.openHome();
        AppDriver.tap(home.findViewById(R.id.lblBrowse));
        BrowseActivity browse = AppDriver.follow(home, BrowseActivity.class, 20000);
        AppDriver.tapRow(browse, "Sculpture");
        CatalogTwoPaneActivity category = AppDriver.follow(browse, CatalogTwoPaneActivity.class, 20000);
        AppDriver.scrollTo(category, "Mother and Child");
        menu(home, R.id.menu_search);
        AppDriver.waitUntil("the search field", () -> find(home.getWindow().getDecorView(), SearchView.class) != null, 10000);
        find(home.getWindow().getDecorView(), SearchView.class).setQuery("harbour", true);
        CatalogResultsActivity results = AppDriver.follow(home, CatalogResultsActivity.class, 20000);
        AppDriver.scrollTo(results, "Harbour at Dusk");
    }

    /** The auction's screen shows its info as the server's auction answer gives it (the full description). */
    @Test
    public void auctionInfoShowsFullDescription() {
        AuctionLotsActivity lots = openAuction("Modern & Contemporary Art Online");
        AppDriver.waitUntil("the auction's full description", () ->
                AppDriver.findText(lots.getWindow().getDecorView(), "Viewing by appointment.") != null, 20000);
    }

    /** A timed-then-live auction's info shows when pre-bidding and the live part begin, without control characters. */
    @Test
    public void timedThenLiveAuctionInfoShowsPlainDates() {
        AuctionLotsActivity lots = openAuction("Jewels & Watches");
        AppDriver.waitUntil("the live part's date", () -> AppDriver.shown(lots, R.id.lblLiveAuctionDate)
                && ((TextView) lots.findViewById(R.id.lblLiveAuctionDate)).length() > 0, 20000);
        for (int id : new int[] {R.id.lblLiveAuctionDate, R.id.lblPreBiddingDate}) {
            String date = ((TextView) lots.findViewById(id)).getText().toString();
            assertTrue(date.replace('\0', '?'), date.indexOf('\0') < 0);
        }
    }

    /** With the brand's premium layout, the auction's info tab shows the server's full details. */
    @Test
    public void premiumAuctionInfoShowsTheServersDetails() {
        server.feature("premiumEnabled", true);
        try {
            AuctionLotsActivity lots = openAuction("Modern & Contemporary Art Online");
            View info = lots.getWindow().getDecorView();
            AppDriver.waitUntil("the auction's full description", () ->
                    AppDriver.findText(info, "Viewing by appointment.") != null, 20000);
            assertNotNull("viewing information", AppDriver.findText(info, "Weekdays 10am to 5pm"));
            assertNotNull("closing date", AppDriver.findText(info, lots.getString(R.string.closing)));
            assertNotNull("auction type", AppDriver.findText(info, lots.getString(R.string.auction_type_timed)));
        } finally {
            server.feature("premiumEnabled", false);
        }
    }

    /**
     * With the brand's premium layout, a lot's details show the server's title, estimate and
     * description; its watch button has the server watch the lot for the signed-in user.
     */
    @Test
    public void premiumLotDetailsWatchTheLot() {
        server.feature("premiumEnabled", true);
        try {
            HomeActivity home = AppDriver.openHome();
            AppDriver.signIn(home);
            AuctionLotsActivity lots = openAuction(home, "Modern & Contemporary Art Online");
            showLotsTab(lots, "Lots (6)");
            AppDriver.tapRow(lots, "Orchard, Late Summer");
            ItemReviewSinglePaneActivity review = AppDriver.follow(lots, ItemReviewSinglePaneActivity.class, 20000);
            View details = review.getWindow().getDecorView();
            AppDriver.waitUntil("the lot's description", () -> AppDriver.findText(details, "Oil on panel, framed.") != null, 20000);
            assertNotNull("title", AppDriver.findText(details, "Orchard, Late Summer"));
            String estimate = ((android.widget.TextView) review.findViewById(R.id.lblOriginalEstimate)).getText().toString();
            assertTrue(estimate, estimate.startsWith("Estimate ") && estimate.contains("600") && estimate.contains("900"));
            AppDriver.networkUp(review);
            AppDriver.click(review.findViewById(R.id.btnWatch));
            AppDriver.waitUntil("the server's watch", () -> server.watched("lots", "100").contains("1005"), 20000);
            assertNotNull("watching", AppDriver.findText(review.findViewById(R.id.btnWatch),
                    review.getString(R.string.btnWatchStateWatching)));
        } finally {
            server.feature("premiumEnabled", false);
        }
    }

    /** Tapping a lot opens its details, loaded from its detail_url; tapping its picture opens its two images. */
    @Test
    public void lotRowOpensItsDetailsAndImages() {
        ItemReviewSinglePaneActivity review = AppDriver.openLot(AppDriver.openHome(), "Modern & Contemporary Art Online", "Harbour at Dusk");
        AppDriver.waitUntil("the lot's details", () ->
                AppDriver.findText(review.getWindow().getDecorView(), "Oil on canvas, signed lower right.") != null, 20000);
        AppDriver.waitUntil("the lot's picture", () -> review.findViewById(R.id.imgThumbnail) != null
                && ((ImageView) review.findViewById(R.id.imgThumbnail)).getDrawable() != null, 20000);
        AppDriver.click(review.findViewById(R.id.imgThumbnail));
        ImageReviewActivity images = AppDriver.follow(review, ImageReviewActivity.class, 20000);
        assertEquals(2, ((ViewPager) images.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    /** A lot with 360 images shows the 360° card; tapping it shows the server's frames. */
    @Test
    public void lot360CardShowsItsFrames() {
        ItemReviewSinglePaneActivity review = AppDriver.openLot(AppDriver.openHome(), "Modern & Contemporary Art Online", "Standing Figure");
        AppDriver.waitUntil("the 360 card", () -> AppDriver.shown(review, R.id.cv_360_view), 20000);
        AppDriver.click(review.findViewById(R.id.cv_360_view));
        Lot360ImagesRecordsActivity view360 = AppDriver.follow(review, Lot360ImagesRecordsActivity.class, 20000);
        AppDriver.waitUntil("the first frame", () -> view360.imageSwitcher.isShown()
                && ((ImageView) view360.imageSwitcher.getCurrentView()).getDrawable() != null, 20000);
        assertEquals(server.baseUrl() + "/files/images/lot-1004-360-11", view360.imageRecords.get(0).getFrames()[11]);
    }

    /** The lot's read-more opens its description on a screen of its own, as the server holds it. */
    @Test
    public void readMoreOpensTheLotsDescription() {
        ItemReviewSinglePaneActivity review = AppDriver.openLot(AppDriver.openHome(), "Modern & Contemporary Art Online", "Blue Study No. 4");
        AppDriver.waitUntil("the read-more link", () -> AppDriver.shown(review, R.id.lblReadMore), 20000);
        AppDriver.click(review.findViewById(R.id.lblReadMore));
        DescriptionActivity description = AppDriver.follow(review, DescriptionActivity.class, 20000);
        AppDriver.waitUntil("the lot's description", () -> AppDriver.findText(description.findViewById(R.id.fragment),
                "Acrylic on board. 40 x 40 cm.") != null, 10000);
    }

    /**
     * With the brand's real-estate product, the lot's details show its address, and the map button opens the
     * map that marks the address and centres on it once the map host hands over its map.
     */
    @Test
    public void hybridLotMapMarksItsAddress() {
        server.configuration("product", "REAL_ESTATE_HYBRID");
        try {
            ItemReviewSinglePaneActivity review = AppDriver.openLot(AppDriver.openHome(), "Modern & Contemporary Art Online", "Grid Variation");
            AppDriver.waitUntil("the lot's address", () ->
                    AppDriver.findText(review.getWindow().getDecorView(), "8 Dock Road, Edinburgh") != null, 20000);
            AppDriver.click(review.findViewById(R.id.btnMap));
            MapActivity map = AppDriver.follow(review, MapActivity.class, 20000);
            AddressMapFragment fragment = (AddressMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.fragment);
            assertNotNull("the map view", fragment.mapView);
            java.util.Map<String, Object> asked = new java.util.HashMap<>();
            fragment.onMapReady(recordingMap(asked));
            MarkerOptions marker = (MarkerOptions) asked.get("addMarker");
            assertEquals("8 Dock Road, Edinburgh", marker.getTitle());
            assertEquals(new LatLng(55.9765, -3.172), marker.getPosition());
            assertEquals(new LatLng(55.9765, -3.172), asked.get("newLatLng"));
        } finally {
            server.configuration("product", null);
        }
    }

    /** A signed-in user watches a lot from its details; the server holds the watch and the menu's watched lots list it. */
    @Test
    public void watchLotThenWatchedLotsListIt() {
        HomeActivity home = AppDriver.openHome();
        AppDriver.signIn(home);
        ItemReviewSinglePaneActivity review = AppDriver.openLot(home, "Modern & Contemporary Art Online", "Standing Figure");
        AppDriver.waitUntil("the lot's details", () ->
                AppDriver.findText(review.getWindow().getDecorView(), "Patinated bronze on a stone base, height 45 cm.") != null, 20000);
        AppDriver.networkUp(review);
        menu(review, R.id.menu_watch);
        AppDriver.waitUntil("the server's watch", () -> server.watched("lots", "100").contains("1004"), 20000);
        AppDriver.tap(home.findViewById(R.id.lblWatchedLots));
        WatchedLotsActivity watched = AppDriver.follow(home, WatchedLotsActivity.class, 20000);
        AppDriver.scrollTo(watched, "Standing Figure");
    }

    /** Following a lot's artist is held by the server; the menu's watched artists list them, and their lots open. */
    @Test
    public void watchArtistAndOpenTheirLots() {
        HomeActivity home = AppDriver.openHome();
        AppDriver.signIn(home);
        ItemReviewSinglePaneActivity review = AppDriver.openLot(home, "Modern & Contemporary Art Online", "Standing Figure");
        AppDriver.waitUntil("the artist's follow button", () -> AppDriver.findText(review.getWindow().getDecorView(), "Follow") != null, 20000);
        AppDriver.networkUp(review);
        AppDriver.click(AppDriver.findText(review.getWindow().getDecorView(), "Follow"));
        AppDriver.waitUntil("the server's watch", () -> server.watched("artists", "100").contains("a3"), 20000);
        AppDriver.tap(home.findViewById(R.id.lblWatchedArtists));
        WatchedArtistsActivity artists = AppDriver.follow(home, WatchedArtistsActivity.class, 20000);
        AppDriver.tapRow(artists, "Mariko Sato");
        WatchedArtistLotsActivity lots = AppDriver.follow(artists, WatchedArtistLotsActivity.class, 20000);
        AppDriver.scrollTo(lots, "Mother and Child");
    }

    /** Choosing a category in the search filters narrows the auction's lots to it. */
    @Test
    public void searchFiltersNarrowTheLots() {
        AuctionLotsActivity lots = openAuction("Modern & Contemporary Art Online");
        AppDriver.scrollTo(lots, "Harbour at Dusk");
        menu(lots, R.id.menu_filters);
        Intent request = AppDriver.nextIntent(lots, SearchFiltersActivity.class, 20000);
        SearchFiltersActivity filters = Robolectric.buildActivity(SearchFiltersActivity.class, request).setup().get();
        // the category list asks for its page in onViewCreated and subscribes in onStart: an answer that comes back in
        // between is missed and the list keeps its spinner, so a person goes back and opens the categories again
        for (int tries = 1; ; tries++) {
            AppDriver.waitUntil("the categories item", () -> AppDriver.shown(filters, R.id.categoriesLayout), 10000);
            AppDriver.click(filters.findViewById(R.id.categoriesLayout));
            try {
                AppDriver.waitUntil("the categories", () -> AppDriver.findText(filters.getWindow().getDecorView(), "Prints") != null, 10000);
                break;
            } catch (AssertionError e) {
                if (tries == 2) {
                    throw e;
                }
                filters.getOnBackPressedDispatcher().onBackPressed();
            }
        }
        AppDriver.tapRow(filters, "Prints");
        filters.getOnBackPressedDispatcher().onBackPressed();
        AppDriver.waitUntil("the apply button", () -> filters.findViewById(R.id.btnApply).isShown(), 10000);
        AppDriver.click(filters.findViewById(R.id.btnApply));
        assertTrue(filters.isFinishing());
        shadowOf(lots).receiveResult(request, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        AppDriver.scrollTo(lots, "Northern Light");
        AppDriver.waitUntil("only the chosen category's lots", () ->
                AppDriver.findText(lots.getWindow().getDecorView(), "Harbour at Dusk") == null, 20000);
    }

    /** Back from a lot opened from a browse category's lots, the Filters menu still opens the search filters. */
    @Test
    public void filtersOpenAfterBackFromALot() {
        HomeActivity home = AppDriver.openHome();
        AppDriver.tap(home.findViewById(R.id.lblBrowse));
        BrowseActivity browse = AppDriver.follow(home, BrowseActivity.class, 20000);
        AppDriver.tapRow(browse, "Sculpture");
        CatalogTwoPaneActivity category = AppDriver.follow(browse, CatalogTwoPaneActivity.class, 20000);
        AppDriver.tapRow(category, "Mother and Child");
        Intent open = AppDriver.nextIntent(category, ItemReviewSinglePaneActivity.class, 20000);
        ItemReviewSinglePaneActivity review = Robolectric.buildActivity(ItemReviewSinglePaneActivity.class, open).setup().get();
        AppDriver.waitUntil("the lot's details", () -> AppDriver.findText(review.getWindow().getDecorView(), "Mother and Child") != null, 20000);
        review.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(review.isFinishing());
        shadowOf(category).receiveResult(open, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        menu(category, R.id.menu_filters);
        AppDriver.follow(category, SearchFiltersActivity.class, 20000);
    }

    /** The user's bids: the auctions with the user's bids, and in one of them the lots bid on. */
    @Test
    public void myBidsListTheAuctionAndLotBidOn() throws Exception {
        bidAsBuyer("10", "1003", "400");
        HomeActivity home = AppDriver.openHome();
        AppDriver.signIn(home);
        AppDriver.waitUntil("the user's profile", () -> home.getUserProfile() != null, 20000);
        AppDriver.tap(home.findViewById(R.id.lblMyBids));
        UserBidsAuctionsActivity auctions = AppDriver.follow(home, UserBidsAuctionsActivity.class, 20000);
        AppDriver.tapRow(auctions, "Modern & Contemporary Art Online");
        UserAuctionBidsActivity bids = AppDriver.follow(auctions, UserAuctionBidsActivity.class, 20000);
        AppDriver.scrollTo(bids, "Northern Light");
    }

    /** Picks the item of the screen's toolbar menu, as a tap on it (or on it in the overflow) would. */
    private static void menu(Activity activity, int id) {
        AppDriver.waitUntil("the menu item", () -> {
            Toolbar toolbar = find(activity.getWindow().getDecorView(), Toolbar.class);
            return toolbar != null && toolbar.getMenu().findItem(id) != null && toolbar.getMenu().findItem(id).isVisible();
        }, 20000);
        find(activity.getWindow().getDecorView(), Toolbar.class).getMenu().performIdentifierAction(id, 0);
    }

    /**
     * A map as the map host (Google Play services, not on this machine) would hand it to onMapReady, with the host's camera
     * factory set up as MapsInitializer does: each call is recorded under its name with its first argument.
     */
    private static GoogleMap recordingMap(java.util.Map<String, Object> asked) {
        java.lang.reflect.InvocationHandler host = (proxy, method, args) -> {
            asked.put(method.getName(), args == null ? null : args[0]);
            return method.getReturnType() == com.google.android.gms.dynamic.IObjectWrapper.class ? ObjectWrapper.wrap(args[0]) : null;
        };
        ClassLoader loader = GoogleMap.class.getClassLoader();
        CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) java.lang.reflect.Proxy.newProxyInstance(loader,
                new Class<?>[] {ICameraUpdateFactoryDelegate.class}, host));
        return new GoogleMap((IGoogleMapDelegate) java.lang.reflect.Proxy.newProxyInstance(loader,
                new Class<?>[] {IGoogleMapDelegate.class}, host));
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void bidAsBuyer(String auction, String lot, String maxBid) throws Exception {
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        String login = http.newCall(new okhttp3.Request.Builder().url(server.baseUrl() + "/login/")
                .post(new okhttp3.FormBody.Builder().add("username", "buyer@example.com").add("password", "bidder123").build())
                .build()).execute().body().string();
        String token = com.google.gson.JsonParser.parseString(login).getAsJsonObject().get("access_token").getAsString();
        okhttp3.MediaType json = okhttp3.MediaType.get("application/json");
        http.newCall(new okhttp3.Request.Builder().url(server.baseUrl() + "/v1/me/registrations/" + auction)
                .header("Authorization", "Bearer " + token).post(okhttp3.RequestBody.create("{}", json)).build()).execute().close();
        http.newCall(new okhttp3.Request.Builder().url(server.baseUrl() + "/v1/me/registrations/" + auction + "/bids/" + lot)
                .header("Authorization", "Bearer " + token)
                .post(okhttp3.RequestBody.create("{\"max_bid\":\"" + maxBid + "\"}", json)).build()).execute().close();
    }

    private static AuctionLotsActivity openAuction(String title) {
        return openAuction(AppDriver.openHome(), title);
    }

    /** Taps the premium lots screen's lots tab (its title counts the lots) once it shows. */
    private static void showLotsTab(AuctionLotsActivity lots, String title) {
        AppDriver.waitUntil("the lots tab", () -> AppDriver.findText(lots.findViewById(R.id.slidingTabs), title) != null, 20000);
        AppDriver.click(AppDriver.findText(lots.findViewById(R.id.slidingTabs), title));
    }

    /** Taps the auction's row on the home list and opens the lots screen it starts. */
    private static AuctionLotsActivity openAuction(HomeActivity home, String title) {
        AppDriver.tapRow(home, title);
        return AppDriver.follow(home, AuctionLotsActivity.class, 20000);
    }
}
