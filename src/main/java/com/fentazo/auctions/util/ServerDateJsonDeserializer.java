/*
 * Gson calls deserialize for each Date value once this adapter is registered, and the primitive's
 * text is passed to DateUtils.getDateFromServerDateString.
 */
package com.fentazo.auctions.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Reads the server's timestamps into dates. A null, empty or unreadable value gives null.
 */
public class ServerDateJsonDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Objects and arrays also give null rather than a parse exception.
        if (json == null || json.isJsonNull() || !json.isJsonPrimitive()) {
            return null;
        }
        return DateUtils.getDateFromServerDateString(json.getAsString());
    }
}
