/*
 * Gson-mapped state of one lot in an auction group. It holds the status, id, sequence number, end
 * time, winning bid and sold price, and toString prints them for logs.
 */
package com.fentazo.auctions.svc.node

import com.google.gson.annotations.SerializedName

class AuctionGroupLotsItem {
    @SerializedName("status")
    @JvmField
    var status: String? = null

    /**
     * The setter is private, so after Gson populates it, outside code can only read it.
     */
    @SerializedName("row_id")
    var id: String? = null
        private set

    /**
     * Defaults to 0 when the JSON omits the field; like id, only Gson or this class can set it.
     */
    @SerializedName("state_sequence_number")
    var sequenceNumber: Int = 0
        private set

    @SerializedName("extended_end_time")
    @JvmField
    var extendedEndTime: String? = null

    @SerializedName("winning_bid_id")
    @JvmField
    var winningBidId: String? = null

    @SerializedName("winning_bid")
    @JvmField
    var timedAuctionBidEntry: TimedAuctionBidEntry? = null

    @SerializedName("sold_price")
    @JvmField
    var soldPrice: String? = null

    /**
     * Prints the JSON key names with the values, but labels the output RTAuctionLotEnd and omits
     * sequenceNumber.
     */
    override fun toString(): String {
        return ("RTAuctionLotEnd{"
                + "row_id='"
                + id
                + '\''
                + ", extended_end_time='"
                + extendedEndTime
                + '\''
                + ", winning_bid_id='"
                + winningBidId
                + '\''
                + ", winning_bid="
                + timedAuctionBidEntry
                + ", sold_price='"
                + soldPrice
                + '\''
                + ", status='"
                + status
                + '\''
                + '}')
    }
}
