/*
 * Names the field sets a request can ask for. Each constant's text form is either an explicit
 * value or its own name in lower case, such as SUMMARY giving "summary" and THREESIXTY_IMAGES
 * giving "360-images".
 */
package com.fentazo.auctions.svc.node

import java.util.Locale

enum class Fieldset(private var mValue: String? = null) {

    SUMMARY,
    DESCRIPTION,
    WINE,
    TIMED_AUCTION("timed-auction"),
    DETAIL,
    DOCUMENT_REPOSITORY("document-repository"),
    REAL_ESTATE_DETAIL("real-estate-detail"),
    RESERVE_STATUS("reserve-status"),
    REAL_ESTATE_SUMMARY("real-estate-summary"),
    YOUTUBE,
    THREESIXTY_IMAGES("360-images"),
    LIVE_BID_TIMED_COUNT("live-bid-timed-count"),
    CONDITION_REPORT("condition-report"),
    CONFIRMED_SALE("confirmed-sale"),
    EDITORIAL("editorial"),
    LOT_NUMBER("lot-number"),
    BANNER("banner"),
    HIGHLIGHT_HEADER("highlight-header"),
    OG_PROPERTY_DETAIL("og-property-detail"),
    EXTERNAL_URL("external-url"),
    SPIN_CAR("spincar"),
    PICKUP_ADDRESS("pickup-address"),
    EDITORIAL_ENHANCED_VIEW_URL("editorial-enhanced-view-url"),
    COIN_PCGS("coin-pcgs"),
    ABLY_STATUS("ably-status"),
    ABSENTEE_BID("absentee-bid");

    /**
     * Locale.ROOT keeps lowercasing the same on every device, so a Turkish locale cannot change
     * the letter I.
     */
    override fun toString(): String {
        return mValue ?: super.toString().lowercase(Locale.ROOT)
    }
}
