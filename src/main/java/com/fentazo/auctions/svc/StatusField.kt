package com.fentazo.auctions.svc

/**
 * Lot statuses for the status filter; toString gives the value sent in status=.
 */
enum class StatusField(private val value: String) {
    ACTIVE("active"),
    EXPIRED("expired"),
    RESERVE_NOT_MET("reserve_not_met"),
    SOLD("sold");

    override fun toString(): String = value
}
