/*
 * Converts an EditCreditCardRequest into a Gson JsonObject for a card update. Each non-empty text
 * field is copied under a snake_case key, and both expiration fields are always added.
 */
package com.fentazo.auctions.svc

import android.text.TextUtils
import com.fentazo.auctions.svc.node.EditCreditCardRequest
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class CardUpdateRequestSerrializer : JsonSerializer<EditCreditCardRequest> {
    override fun serialize(
        src: EditCreditCardRequest,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): com.google.gson.JsonElement {
        val result = JsonObject()
        // Null and empty strings both count as empty for TextUtils.isEmpty, so a cleared field is
        // left out rather than sent as "" or null; a blank cardholder_name, for example, produces
        // no cardholder_name key at all.
        if (!TextUtils.isEmpty(src.cardholder_name)) {
            result.addProperty("cardholder_name", src.cardholder_name)
        }
        if (!TextUtils.isEmpty(src.address_line1)) {
            // Some wire keys differ from the property names: address_line1 is sent as
            // address_line_one, address_line2 as address_line_two, and address_zip as
            // address_postal_code.
            result.addProperty("address_line_one", src.address_line1)
        }

        if (!TextUtils.isEmpty(src.address_line2)) {
            result.addProperty("address_line_two", src.address_line2)
        }
        if (!TextUtils.isEmpty(src.address_city)) {
            result.addProperty("address_city", src.address_city)
        }
        if (!TextUtils.isEmpty(src.address_state)) {
            result.addProperty("address_state", src.address_state)
        }
        if (!TextUtils.isEmpty(src.address_zip)) {
            result.addProperty("address_postal_code", src.address_zip)
        }
        if (!TextUtils.isEmpty(src.address_country)) {
            result.addProperty("address_country", src.address_country)
        }
        // Expiration month and year are added with no emptiness check, so every object this
        // returns carries both.
        result.addProperty("expiration_month", src.expiration_month)
        result.addProperty("expiration_year", src.expiration_year)
        return result
    }
}
