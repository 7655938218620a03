/*
 * A real-time message listing the lots of a group that ended, read from the auction_lots JSON
 * array into a list that starts empty.
 */
package com.fentazo.auctions.svc.node

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import kotlin.jvm.JvmField

class RTAuctionLotGroupEndMessage : RTMessage() {
    @SerializedName("auction_lots")
    @JvmField
    val auctionLots: ArrayList<AuctionGroupLotsItem> = ArrayList()

    override fun toString(): String {
        return "RTAuctionLotGroupEndMessage{" +
                ", auction_lots='" + auctionLots + '\'' +
                '}'
    }
}
