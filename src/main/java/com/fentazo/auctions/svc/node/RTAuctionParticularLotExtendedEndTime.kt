/*
 * Gson model for a real-time message with per-lot updates. Each entry in auction_lots is keyed by
 * row_id and carries an extended end time, a timed auction bid, a state sequence number, a sold
 * price and a status. Text values stay as raw strings.
 */
package com.fentazo.auctions.svc.node

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class RTAuctionParticularLotExtendedEndTime : RTMessage() {

    @SerializedName("auction_lots")
    @Expose
    @JvmField
    val auctionLots = ArrayList<AuctionLot>()

    class AuctionLot {
        @SerializedName("row_id")
        @Expose
        @JvmField
        var rowId: String? = null

        @SerializedName("extended_end_time")
        @Expose
        @JvmField
        var extendedEndTime: String? = null

        @SerializedName("timed_auction_bid")
        @Expose
        @JvmField
        var timedAuctionBid: TimedAuctionBidEntry? = null

        // When the JSON has no state_sequence_number, this keeps its default of 0.
        @SerializedName("state_sequence_number")
        @Expose
        @JvmField
        var sequenceNumber: Int = 0

        @SerializedName("sold_price")
        @Expose
        @JvmField
        var soldPrice: String? = null

        @SerializedName("status")
        @Expose
        @JvmField
        var status: String? = null
    }

}
