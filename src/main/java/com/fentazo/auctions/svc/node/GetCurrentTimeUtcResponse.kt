/*
 * Holds the "date_time" text of the current UTC time reply.
 */
package com.fentazo.auctions.svc.node

import com.google.gson.annotations.SerializedName

class GetCurrentTimeUtcResponse {
    @JvmField
    @SerializedName("date_time")
    var dateTime: String? = null
}
