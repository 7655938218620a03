/*
 * Gson model of a lot status change: one status string applied to every listed lot id, with an
 * optional group id.
 */
package com.fentazo.auctions.svc.node

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class RTLotStatusUpdate : RTMessage() {
    @SerializedName("groupId")
    @JvmField
    var groupId : String? = null

    @JvmField
    @SerializedName("lots")
    val lots = ArrayList<String>()

    @JvmField
    @SerializedName("status")
    var status : String? = null

}
