/*
 * Wraps one max_spendable string as JSON: asJsonObject builds a new object holding that single
 * property on each read, and asTypedInput turns it into an application/json request body.
 */
package com.fentazo.auctions.svc.node

import com.google.gson.JsonObject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class MaxSpendableEntry(private val max_spendable: String?) {

    val asJsonObject: JsonObject
        get() {
            val jsonObject = JsonObject()
            jsonObject.addProperty("max_spendable", max_spendable)
            return jsonObject
        }

    val asTypedInput: RequestBody
        get() = asJsonObject.toString().toRequestBody(
            "application/json".toMediaTypeOrNull()
        )
}
