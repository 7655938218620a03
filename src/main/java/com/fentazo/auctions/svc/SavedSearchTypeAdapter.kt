/*
 * Converts SavedSearchEntry to and from JSON for Gson. write always emits period, and emits
 * query_params as a nested object built from a map. read walks the object key by key and accepts
 * nulls for period, name and query_params. From query_params it keeps only the search term and
 * skips any unknown key.
 */
package com.fentazo.auctions.svc

import com.fentazo.auctions.svc.node.SavedSearchEntry
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import org.json.JSONObject

class SavedSearchTypeAdapter : TypeAdapter<SavedSearchEntry>() {
    override fun write(out: JsonWriter, value: SavedSearchEntry?) {
        // A null value still produces an object, with period null and query_params an empty
        // object; the other null strings follow the writer's serializeNulls setting.
        out.apply {
            beginObject()
            // Turning serializeNulls on for this one key keeps "period": null in the output. It is
            // then set to false, so later null fields follow false whatever the writer started
            // with.
            if (value?.period == null) {
                serializeNulls = true
                name("period").nullValue()
                serializeNulls = false
            } else {
                name("period").value(value.period)
            }
            name("name").value(value?.name)

            val queryParams = value?.query_params ?: emptyMap()
            // JSONObject renders the map as JSON text, and jsonValue inserts that text unescaped,
            // so query_params becomes a nested object rather than a quoted string.
            val queryParamsJson = JSONObject(queryParams)
            name("query_params").jsonValue(queryParamsJson.toString())

            name("base_url").value(value?.base_url)
            name("row_id").value(value?.row_id)
            name("self_url").value(value?.self_url)
            endObject()
        }
    }

    override fun read(input: JsonReader): SavedSearchEntry? {
        // Created before the null check, so a JSON null returns null; keys absent from the input
        // leave whatever defaults SavedSearchEntry sets.
        val searchEntry = SavedSearchEntry()
        if (input.peek() == JsonToken.NULL) {
            input.nextNull()
            return null
        }

        input.beginObject()
        while (input.hasNext()) {
            when (input.nextName()) {
                "period" -> {
                    if (input.peek() == JsonToken.NULL) {
                        input.nextNull()
                        searchEntry.period = null
                    } else {
                        searchEntry.period = input.nextString()
                    }
                }
                "name" -> {
                    if (input.peek() == JsonToken.NULL) {
                        input.nextNull()
                        searchEntry.name = null
                    } else {
                        searchEntry.name  = input.nextString()
                    }
                }
                "query_params" -> {
                    if (input.peek() == JsonToken.NULL) {
                        input.nextNull()
                    } else {
                        // only the search term "q" is read, other params are skipped
                        input.beginObject()
                        while (input.hasNext()) {
                            when (input.nextName()) {
                                "q" -> {
                                    searchEntry.setSearchTerm(input.nextString())
                                }
                                else -> input.skipValue()
                            }
                        }
                        input.endObject()
                    }
                }
                "base_url" -> {
                    // Unlike period and name, these three keys go straight to nextString, which
                    // throws on a JSON null. A numeric value is accepted and stored as its text.
                    searchEntry.base_url = input.nextString()
                }
                "row_id" -> {
                    searchEntry.row_id  = input.nextString()
                }
                "self_url" -> {
                    searchEntry.self_url = input.nextString()
                }
                else -> input.skipValue()
            }
        }
        input.endObject()
        return searchEntry
    }
}
