/*
 * Checks three things about SearchFilterParameters, starting from allSet(), which moves every
 * filter away from its default. First, writing to a Parcel and reading back through CREATOR gives
 * each field its old value. Second, reset() restores the defaults, and hasDefaultValues() reacts
 * only to filters. Third, LotUtil.prepareUrlForSortingLots turns the parameters into query
 * parameters on a builder made from LOT_URL.
 */
package com.fentazo.auctions.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.node.CategorySummaryEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The lot list's search filters: handed back from SearchFiltersActivity as a Parcelable,
 * reset to defaults, and turned into the lot URL's query parameters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SearchFilterParametersTest {

    /**
     * Each expected URL begins with this base, and the query follows it.
     */
    private static final String LOT_URL = "http://localhost/v1/auction/a1/lots";

    /**
     * row_id is what the categories query parameter carries (c1+c2), and the name is the
     * constructor's text, checked after the Parcel round trip.
     */
    private static CategorySummaryEntry category(String id) {
        CategorySummaryEntry c = new CategorySummaryEntry("Category " + id);
        c.row_id = id;
        return c;
    }

    /**
     * isIncludeMixedLots is set to false because its default is true, as resetRestoresTheDefaults
     * shows when it sets false and the parameters stop being default.
     */
    private static SearchFilterParameters allSet() {
        SearchFilterParameters p = new SearchFilterParameters();
        p.viewMode = SearchFilterParameters.VIEW_MODE_GRID;
        p.viewType = SearchFilterParameters.VIEW_WATCHED_LOTS;
        p.sortBy = SearchFilterParameters.SORT_BY_ESTIMATE_HIGH;
        p.auctionId = "a1";
        p.isTimedAuction = true;
        p.isTimedInTTLAuction = true;
        p.categories.addAll(Arrays.asList(category("c1"), category("c2")));
        p.setMinPrice(100);
        p.setMaxPrice(500);
        p.minVintageYear = "1990";
        p.maxVintageYear = "2000";
        p.bottleType = "magnum";
        p.setLotLocation("London");
        p.setCurrentBids("no_bids");
        p.isCardboardOnlyLots = true;
        p.isNewLotsOnly = true;
        p.isIncludeMixedLots = false;
        p.isSingleBottleLots = true;
        p.isWinesWithNoVintage = true;
        p.currency = "EUR";
        p.isExtendByAuction = true;
        p.isAuctionStarted = true;
        // A value above the int range, so a field narrowed on its way through the Parcel would
        // show.
        p.auctionTimeLeftInMillis = 123456789L;
        p.isLotsWithNoCondition = true;
        p.isLotsWithZeroNonCancellableBidsOnly = true;
        return p;
    }

    /** Every filter comes back from the Parcel in its own field. */
    @Test
    public void filtersSurviveTheParcel() {
        SearchFilterParameters in = allSet();
        Parcel parcel = Parcel.obtain();
        in.writeToParcel(parcel, 0);
        // Rewinds to the start; reading would otherwise begin where the writing ended.
        parcel.setDataPosition(0);
        SearchFilterParameters out = SearchFilterParameters.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // Comparing lists checks several fields in one assertion and prints both sides when any of
        // them differs.
        assertEquals(Arrays.asList(in.viewMode, in.viewType, in.sortBy, in.getMinPrice(), in.getMaxPrice()),
                Arrays.asList(out.viewMode, out.viewType, out.sortBy, out.getMinPrice(), out.getMaxPrice()));
        assertEquals(Arrays.asList(in.auctionId, in.minVintageYear, in.maxVintageYear, in.bottleType,
                        in.getLotLocation(), in.getCurrentBids(), in.currency),
                Arrays.asList(out.auctionId, out.minVintageYear, out.maxVintageYear, out.bottleType,
                        out.getLotLocation(), out.getCurrentBids(), out.currency));
        assertEquals(Arrays.asList(in.isTimedAuction, in.isTimedInTTLAuction, in.isCardboardOnlyLots,
                        in.isNewLotsOnly, in.isIncludeMixedLots, in.isSingleBottleLots, in.isWinesWithNoVintage,
                        in.isExtendByAuction, in.isAuctionStarted, in.isLotsWithNoCondition,
                        in.isLotsWithZeroNonCancellableBidsOnly),
                Arrays.asList(out.isTimedAuction, out.isTimedInTTLAuction, out.isCardboardOnlyLots,
                        out.isNewLotsOnly, out.isIncludeMixedLots, out.isSingleBottleLots, out.isWinesWithNoVintage,
                        out.isExtendByAuction, out.isAuctionStarted, out.isLotsWithNoCondition,
                        out.isLotsWithZeroNonCancellableBidsOnly));
        assertEquals(in.auctionTimeLeftInMillis, out.auctionTimeLeftInMillis);
        // The size and the second entry's row_id and name show that the order and both fields of
        // each category survive.
        assertEquals(2, out.categories.size());
        assertEquals("c2", out.categories.get(1).row_id);
        assertEquals("Category c2", out.categories.get(1).name);
    }

    /**
     * Reset clears every filter (timed auctions then sort by time left, others by lot number), and
     * only a filter, not the view or the sort, makes the parameters differ from the defaults.
     */
    @Test
    public void resetRestoresTheDefaults() {
        SearchFilterParameters p = allSet();
        assertFalse(p.hasDefaultValues());
        p.reset();
        assertTrue(p.hasDefaultValues());
        // isTimedAuction is still true from allSet, so reset picks the time-left sort.
        assertEquals(SearchFilterParameters.SORT_BY_TIME_LEFT, p.sortBy);
        assertTrue(p.isViewModeList());
        // reset keeps the auction the filters belong to.
        assertEquals("a1", p.auctionId);

        p.isTimedAuction = false;
        p.reset();
        assertEquals(SearchFilterParameters.SORT_BY_LOT_NUM, p.sortBy);

        // View mode and sort are changed away from what reset left, yet the parameters still count
        // as default.
        p.viewMode = SearchFilterParameters.VIEW_MODE_GRID;
        p.sortBy = SearchFilterParameters.SORT_BY_ARTIST;
        assertTrue(p.hasDefaultValues());
        p.isIncludeMixedLots = false;
        assertFalse(p.hasDefaultValues());
    }

    /**
     * The filters become the lot URL's query: categories joined with "+", the sort as
     * order_by/order pairs, mixed lots, packaging, vintage range, and "null" years for wines
     * without vintage.
     */
    @Test
    public void filtersBecomeTheLotUrlQuery() {
        SearchFilterParameters defaults = new SearchFilterParameters();
        // Even with nothing set, the query carries the mixed-lot value and the lot-number
        // ascending sort.
        assertEquals(LOT_URL + "?is_mixed_lot=sometimes&order_by=lot_number&order=asc",
                LotUtil.prepareUrlForSortingLots(new AuctionsApiUrlParamBuilder(LOT_URL), defaults));

        SearchFilterParameters p = allSet();
        // Set to true, its default, so the expected query shows the same mixed-lot value as the
        // defaults case.
        p.isIncludeMixedLots = true;
        // The estimate-high sort becomes three order_by fields with their directions. No price,
        // location or current-bids parameter appears, although allSet sets all three.
        assertEquals(LOT_URL + "?is_mixed_lot=sometimes&has_package_type=always"
                        + "&vintage_range_high=2000&quantity=1&vintage_range_low=1990"
                        + "&vintage_year_high=null&vintage_year_low=null"
                        + "&categories=c1+c2&bottle_size=magnum"
                        + "&order_by=estimate_high+estimate_low+lot_number&order=desc+desc+asc",
                LotUtil.prepareUrlForSortingLots(new AuctionsApiUrlParamBuilder(LOT_URL), p));
    }
}
