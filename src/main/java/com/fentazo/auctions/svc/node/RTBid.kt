/*
 * Real-time bid message with receive and transmit timestamps and both an absolute and a percentage
 * amount, from which it derives the amount to use, the transit latency and whether the bid is a
 * floor bid.
 */
package com.fentazo.auctions.svc.node

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal
import java.util.Date

import kotlin.jvm.JvmField

class RTBid : RTMessage() {
    @JvmField var rxts: Date? = null
    @JvmField var txts: Date? = null
    @JvmField var active = false
    var user_id: String? = null
    @JvmField var type: String? = null
    var state: RTState? = null
    var paddle: String? = null
    @JvmField var bid: BigDecimal? = null
    @JvmField var bid_percentage: BigDecimal? = null

    @SerializedName("state_sequence_number")
    var stateSequenceNumber: Int = 0

    /**
     * With percentage true, a missing bid_percentage gives zero, but the absolute bid can still
     * come back null.
     */
    fun getAmount(percentage: Boolean): BigDecimal? {
        return when {
            percentage -> bid_percentage ?: BigDecimal.ZERO
            else -> bid
        }

    }

    val latency: Long
        get() {
            // The mutable properties are copied to locals so the null checks below smart-cast
            // them.
            val rxts = rxts
            val txts = txts
            return when {
                // Gives milliseconds from send to receive: a txts of 1000 and an rxts of 1200 give
                // 200, and a missing timestamp gives -1.
                rxts != null && txts != null -> rxts.time - txts.time
                else -> -1
            }
        }

    val isFloorBid: Boolean
        get() {
            return "floor" == type
        }
}
