/*
 * Server reply that holds the current UTC time under "response".
 */
package com.fentazo.auctions.svc.node

import com.google.gson.annotations.SerializedName

class GetCurrentTimeUtcEntry : GenericServerResponse() {
    @JvmField
    @SerializedName("response")
    var response: GetCurrentTimeUtcResponse? = null
}
