/*
 * Server response whose JSON "response" object is read into resendEmailResponse, alongside
 * whatever GenericServerResponse parses.
 */
package com.fentazo.auctions.svc.node

import com.fentazo.auctions.event.ResendEmailResponse
import com.google.gson.annotations.SerializedName

class ResendEmailJobResponse : GenericServerResponse() {
    @SerializedName("response")
    @JvmField
    var resendEmailResponse: ResendEmailResponse? = null
}
