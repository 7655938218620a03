/*
 * A real-time message carrying lot summaries; toString reports only the lot count and the
 * inherited id, not each lot.
 */
package com.fentazo.auctions.svc.node

import java.util.ArrayList

import kotlin.jvm.JvmField

class RTAuctionLotGroupExtendedEndTime : RTMessage() {
    @JvmField
    val lots = ArrayList<AuctionLotSummaryEntry>()
    override fun toString(): String {
        return "RTAuctionLotGroupExtendedEndTime{" +
                "lot count=" + lots.size +
                ", id='" + id + '\'' +
                '}'
    }
}
