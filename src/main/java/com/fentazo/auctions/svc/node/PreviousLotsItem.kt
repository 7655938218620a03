/*
 * Pairs a lot_id with its status string, both mapped from snake_case JSON keys.
 */
package com.fentazo.auctions.svc.node

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class PreviousLotsItem {
    @SerializedName("lot_id")
    @JvmField
    var lotId: String? = null

    @SerializedName("status")
    @JvmField
    var status: String? = null
}
