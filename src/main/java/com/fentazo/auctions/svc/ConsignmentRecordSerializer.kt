/*
 * Serializes a ConsignmentRecord through a fresh default Gson instance, so adapters registered on
 * the calling context are not applied to its fields.
 */
package com.fentazo.auctions.svc

import com.fentazo.auctions.svc.node.ConsignmentRecord
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class ConsignmentRecordSerializer : JsonSerializer<ConsignmentRecord> {
    override fun serialize(
        src: ConsignmentRecord,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Passing src.javaClass makes the tree include the fields of the runtime class.
        return Gson().toJsonTree(src, src.javaClass)
    }
}
