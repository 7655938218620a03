/*
 * Gson model for the JSON lots array, which starts as an empty list.
 */
package com.fentazo.auctions.svc.node

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class RTPreviousLotsUpdate : RTMessage() {
    @JvmField
    @SerializedName("lots")
    val lots = ArrayList<PreviousLotsItem>()
}
