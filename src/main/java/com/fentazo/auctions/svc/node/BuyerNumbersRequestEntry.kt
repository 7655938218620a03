/*
 * Builds a JSON request body that carries only the token.
 */
package com.fentazo.auctions.svc.node

import androidx.collection.ArrayMap
import kotlin.jvm.JvmField
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class BuyerNumbersRequestEntry(@JvmField val mToken: String?) {
    /**
     * Each read creates a fresh body in the form {"token": mToken}, using the map constructor of
     * org.json. The fallback parses the same media-type literal with toMediaType, so the type is
     * never null.
     */
    val asTypedInput: RequestBody
        get() {
            val hash: MutableMap<String?, String?> = ArrayMap()
            hash["token"] = mToken
            val obj = JSONObject(hash)
            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
                ?: "application/json; charset=utf-8".toMediaType()
            return obj.toString().toRequestBody(mediaType)
        }

}
