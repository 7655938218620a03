/*
 * Carries a timed-auction update: an optional bid, lot detail and auction summary, plus the lot
 * timer updates read from the JSON key "auction_lots".
 */
package com.fentazo.auctions.svc.node

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

open class RTTimedBid : RTMessage() {
	@SerializedName("auction_lots")
	@JvmField
	val lotTimerUpdateAuctionItems: ArrayList<LotTimerUpdateAuctionItems> = ArrayList()
	@JvmField
	var bid: TimedAuctionBidEntry? = null
	@JvmField
	var auction_lot: AuctionLotDetailEntry? = null

	@SerializedName("auction")
	@JvmField
	var auctionSummaryEntry: AuctionSummaryEntry? = null
}
