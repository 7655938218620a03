package com.fentazo.auctions.svc

/**
 * Fields the lot and auction lists can be ordered by. toString gives the value sent as order_by;
 * a field that sorts on several columns sends them joined with "+", matched by an OrderValue with
 * one direction per column (e.g. ARTIST_NAME with ASC_ASC).
 */
enum class OrderByField(private val value: String) {
    ARTIST_NAME("artist_name+lot_number"),
    AUCTION_DATE("auction_date"),
    BID_GROUP("bid_group"),
    CREATED("created"),
    CURRENT_BID("current_bid"),
    CURRENT_PRICE("current_price+lot_number"),
    CUSTOM_ORDER("custom_order"),
    ESTIMATE_HIGH("estimate_high+estimate_low+lot_number"),
    ESTIMATE_LOW("estimate_low+estimate_high+lot_number"),
    LOT_NUMBER("lot_number"),
    NAME("name"),
    PREFERRED_ORDER("preferred_order"),
    PREFERRED_ORDER_NUMISMATIC("preferred_order_numismatic"),
    RELEVANCE("relevance"),
    TIME_LEFT_ACTIVE("time_left_active"),
    VINTAGE("vintage");

    override fun toString(): String = value
}
