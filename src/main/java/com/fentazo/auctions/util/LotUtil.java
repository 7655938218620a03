/*
 * Builds lot-list API URLs. prepareUrlForSortingLots applies a user's sort choice and wine filters
 * to a given builder, and prepareUrlForUpcomingLots applies a default order chosen from an
 * auction's type and state. Both return the builder's build() result, and
 * prepareUrlForUpcomingLots returns null when the auction or its lot URL is missing.
 */
package com.fentazo.auctions.util;

import com.fentazo.auctions.svc.OrderByField;
import com.fentazo.auctions.svc.OrderValue;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;

import timber.log.Timber;

/**
 * Abstract, with only static methods, so it is used without instances.
 */
public abstract class LotUtil {

    /**
     * Mutates the passed builder in place before building, so the caller's builder keeps these
     * settings.
     */
    public static String prepareUrlForSortingLots(AuctionsApiUrlParamBuilder auctionsApiUrlParamBuilder, SearchFilterParameters searchFilterParameters) {
        AuctionsApiUrlParamBuilder urlParamBuilder = auctionsApiUrlParamBuilder;
        SearchFilterParameters params = searchFilterParameters;

        urlParamBuilder.setCategories(params.categories);
        // Each sortBy code maps to a field and direction, and a value outside 0 to 9 adds no
        // ordering. Codes 8 and 9 both sort by current bid, ascending and descending respectively.
        int sortBy = params.sortBy;
        if (sortBy == 0) {
            urlParamBuilder.orderBy(OrderByField.LOT_NUMBER, OrderValue.ASC);
        } else if (sortBy == 1) {
            urlParamBuilder.orderBy(OrderByField.ARTIST_NAME, OrderValue.ASC_ASC);
        } else if (sortBy == 2) {
            urlParamBuilder.orderBy(OrderByField.ESTIMATE_LOW, OrderValue.ASC_ASC_ASC);
        } else if (sortBy == 3) {
            urlParamBuilder.orderBy(OrderByField.ESTIMATE_HIGH, OrderValue.DESC_DESC_ASC);
        } else if (sortBy == 4) {
            urlParamBuilder.orderBy(OrderByField.TIME_LEFT_ACTIVE, OrderValue.ASC);
        } else if (sortBy == 5) {
            urlParamBuilder.orderBy(OrderByField.VINTAGE, OrderValue.ASC);
        } else if (sortBy == 6) {
            urlParamBuilder.orderBy(OrderByField.VINTAGE, OrderValue.DESC);
        } else if (sortBy == 7) {
            urlParamBuilder.orderBy(OrderByField.CREATED, OrderValue.DESC);
        } else if (sortBy == 9) {
            urlParamBuilder.orderBy(OrderByField.CURRENT_BID, OrderValue.DESC);
        } else if (sortBy == 8) {
            urlParamBuilder.orderBy(OrderByField.CURRENT_BID, OrderValue.ASC);
        }

        String bottleType = params.bottleType;
        // A null or empty bottle type sets no size filter.
        if (bottleType != null && !bottleType.isEmpty()) {
            urlParamBuilder.setBottleSize(params.bottleType);
        }

        if (params.isIncludeMixedLots) {
            urlParamBuilder.setMixedLots();
        }

        if (params.isCardboardOnlyLots) {
            urlParamBuilder.setPackageType();
        }

        String maxVintageYear = params.maxVintageYear;
        // Vintage bounds are passed as strings, and a null value skips that bound.
        if (maxVintageYear != null) {
            urlParamBuilder.setVintageRangeHigh(maxVintageYear);
        }

        if (params.isSingleBottleLots) {
            urlParamBuilder.setSingleBottleLots();
        }

        String minVintageYear = params.minVintageYear;
        if (minVintageYear != null) {
            urlParamBuilder.setVintageRangeLow(minVintageYear);
        }

        // Wines without a vintage are requested by setting both year bounds to the literal string
        // "null", through setters separate from the vintage range ones above.
        if (params.isWinesWithNoVintage) {
            urlParamBuilder.setVintageYearHigh("null");
            urlParamBuilder.setVintageYearLow("null");
        }

        return urlParamBuilder.build();
    }

    public static String prepareUrlForUpcomingLots(AuctionSummaryEntry auction) {
        if (auction == null) {
            return null;
        }
        String lotUrl = auction.getLotUrl();
        if (lotUrl == null) {
            return null;
        }

        AuctionsApiUrlParamBuilder builder = new AuctionsApiUrlParamBuilder(lotUrl);
        // Timed auctions that are closed or ongoing sort by time left, exhibitions list lots in
        // descending lot number, and everything else uses ascending lot number.
        if (auction.isTimedAuction() && (auction.isAuctionClosed() || auction.isOngoing())) {
            builder.orderBy(OrderByField.TIME_LEFT_ACTIVE, OrderValue.ASC);
        } else if (auction.isExhibitionAuction()) {
            builder.orderBy(OrderByField.LOT_NUMBER, OrderValue.DESC);
        } else {
            builder.orderBy(OrderByField.LOT_NUMBER, OrderValue.ASC);

        }

        lotUrl = builder.build();
        Timber.d("Url for lots: %s", lotUrl);

        return lotUrl;
    }

}
