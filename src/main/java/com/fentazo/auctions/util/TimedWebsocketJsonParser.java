package com.fentazo.auctions.util;

import android.util.Log;

import com.fentazo.auctions.svc.CardUpdateRequestSerrializer;
import com.fentazo.auctions.svc.RTMessageDeserializer;
import com.fentazo.auctions.svc.node.EditCreditCardRequest;
import com.fentazo.auctions.svc.node.RTMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.Date;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Facade for timed websocket json parsing system.
 */
public final class TimedWebsocketJsonParser {

    private static final String TAG = "TimedWebsocketJsonParser";

    /**
     * Created lazily on the first getInstance() call.
     */
    private static TimedWebsocketJsonParser sInstance;

    private Gson mGson;

    private GsonConverterFactory mGsonConverterFactory;

    private TimedWebsocketJsonParser() {
        Log.i(TAG, "Initializing instance...");

        // Dates go through ServerDateJsonDeserializer, RTMessage through
        // RTMessageDeserializer(true), and EditCreditCardRequest through
        // CardUpdateRequestSerrializer. Every fromJson call uses these adapters.
        mGson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new ServerDateJsonDeserializer())
                .registerTypeAdapter(RTMessage.class, new RTMessageDeserializer(true))
                .registerTypeAdapter(EditCreditCardRequest.class, new CardUpdateRequestSerrializer())
                .create();

        mGsonConverterFactory = GsonConverterFactory.create(mGson);
    }

    public static TimedWebsocketJsonParser getInstance() {
        if (sInstance == null) {
            sInstance = new TimedWebsocketJsonParser();
        }
        return sInstance;
    }

    /**
     * Converts JSON string into a POJO of a specified type.
     * @param json  Raw JSON string
     * @param gsonClass    A POJO class that is defined to be the target of the JSON string.
     * @return  A POJO object instance that was converted from JSON.
     * @throws JsonParser.JsonParsingException if the JSON is malformed
     */
    public Object fromJson(String json, Class<?> gsonClass) throws JsonParser.JsonParsingException {
        // Only JsonSyntaxException is wrapped in JsonParsingException. Any other runtime exception
        // from Gson reaches the caller unchanged.
        try {
            return mGson.fromJson(json, gsonClass);
        } catch (JsonSyntaxException e) {
            throw new JsonParser.JsonParsingException(e);
        }
    }
}
