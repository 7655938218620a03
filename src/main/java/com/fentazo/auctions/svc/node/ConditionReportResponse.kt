/*
 * Pulls the condition report text out of the raw server JSON.
 */
package com.fentazo.auctions.svc.node

import com.google.gson.JsonObject
import kotlin.jvm.JvmField

class ConditionReportResponse(jsonObject: JsonObject) : GenericServerResponse() {
    @JvmField
    val conditionReport: String?

    init {
        // Requires a nested response object whose condition_report is a string.
        val response = jsonObject.getAsJsonObject("response")
        conditionReport = response["condition_report"].asString
    }
}
