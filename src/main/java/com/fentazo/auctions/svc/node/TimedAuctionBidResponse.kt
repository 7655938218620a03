/*
 * Holds a timed-auction bid reply; bidEntry yields its absentee bid, the outbid one, or null.
 */
package com.fentazo.auctions.svc.node

import kotlin.jvm.JvmField

class TimedAuctionBidResponse : BidResponse() {

    @JvmField
    var response: TimedAuctionBidEntry? = null

    override val bidEntry: BidEntry?
        get() = getTimedAuctionBidEntry()?.absenteeBid

    fun getTimedAuctionBidEntry(): TimedAuctionBidEntry? {
        return response
    }

}
