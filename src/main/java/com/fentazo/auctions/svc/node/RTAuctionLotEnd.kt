/*
 * A real-time message for a lot ending. It carries the lot number and extension, any extended end
 * time, the winning bid and its id, the sold price, status, buyer's premium and a state sequence
 * number.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class RTAuctionLotEnd : RTMessage() {
    /**
     * A read-only view of row_id for callers.
     */
    val rowId: String?
        get() = row_id

    /**
     * The setter is private, so only this class can assign row_id, while any caller can read it.
     */
    var row_id: String? = null
        private set

    @JvmField
    var lot_number: String? = null

    @JvmField
    var lot_number_extension: String? = null

    @JvmField
    var extended_end_time: String? = null

    @JvmField
    var winning_bid_id: String? = null

    @JvmField
    var winning_bid: TimedAuctionBidEntry? = null

    @JvmField
    var sold_price: String? = null

    @JvmField
    var status: String? = null

    @JvmField
    var buyers_premium_amount: String? = null

    @JvmField
    var state_sequence_number = 0

    /**
     * Lists every field except state_sequence_number, plus the inherited id.
     */
    override fun toString(): String {
        return "RTAuctionLotEnd{" +
                "row_id='" + row_id + '\'' +
                ", lot_number='" + lot_number + '\'' +
                ", lot_number_extension='" + lot_number_extension + '\'' +
                ", extended_end_time='" + extended_end_time + '\'' +
                ", winning_bid_id='" + winning_bid_id + '\'' +
                ", winning_bid=" + winning_bid +
                ", sold_price='" + sold_price + '\'' +
                ", status='" + status + '\'' +
                ", id='" + id + '\'' +
                ", buyers_premium_amount='" + buyers_premium_amount + '\'' +
                '}'
    }
}
