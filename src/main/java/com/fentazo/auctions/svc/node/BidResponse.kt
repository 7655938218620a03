/*
 * Base for bid responses, holding a page of BidEntry results. The static factory picks the
 * concrete subclass from the payload's type.
 */
package com.fentazo.auctions.svc.node

import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

abstract class BidResponse : GenericServerResponse() {
    @JvmField
    var result_page = ArrayList<BidEntry>()

    abstract val bidEntry: BidEntry?

    companion object {

        // Returns null when the JSON has no "response" object. A type of "timed_bid" parses the
        // whole object as TimedAuctionBidResponse; any other type falls back to
        // DefaultBidResponse.
        @JvmStatic
        fun createFromJsonObject(jsonObj: JsonObject): BidResponse? {
            val gson = Gson()
            val responseObject = jsonObj.getAsJsonObject("response") ?: return null
            if ("timed_bid" == responseObject["type"].asString) {
                return gson.fromJson(
                    jsonObj,
                    TimedAuctionBidResponse::class.java
                )
            }
            return gson.fromJson(jsonObj, DefaultBidResponse::class.java)
        }
    }
}
