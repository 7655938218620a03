package com.fentazo.auctions.svc

/**
 * Values of the server's boolean query filters (is_watched_lot, is_watched_artist).
 */
enum class BooleanQueryValue(private val value: String) {
    ALWAYS_TRUE("always");

    override fun toString(): String = value
}
