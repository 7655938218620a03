/*
 * Gson model for a lot timer update: the lot row id, the extended end time as text, and a state
 * sequence number that stays 0 when the key is absent.
 */
package com.fentazo.auctions.svc.node

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class LotTimerUpdateAuctionItems {
    @JvmField
    @SerializedName("state_sequence_number")
    var state_sequence_number = 0

    @JvmField
    @SerializedName("row_id")
    var rowId: String? = null

    @JvmField
    @SerializedName("extended_end_time")
    var extendedEndTime: String? = null
}
