/*
 * Builds one Gson with the app's custom type adapters and exposes it both directly and as a
 * Retrofit converter factory, so network and manual parsing follow the same rules. The adapter set
 * depends on a brand flag from DefaultBuildRules. Both variants register Date, RTMessage,
 * EditCreditCardRequest and SavedSearchEntry, and one also registers ConsignmentRecord and
 * UpdateCustomerRequest. Each parse method rethrows Gson's JsonSyntaxException wrapped in
 * JsonParsingException, so callers handle a single unchecked type. Access goes through the
 * instance property, which creates the parser on first use.
 */
package com.fentazo.auctions.util

import com.fentazo.auctions.UpdateCustomerRequestSerializer
import com.fentazo.auctions.svc.CardUpdateRequestSerrializer
import com.fentazo.auctions.svc.ConsignmentRecordSerializer
import com.fentazo.auctions.svc.RTMessageDeserializer
import com.fentazo.auctions.svc.SavedSearchTypeAdapter
import com.fentazo.auctions.svc.node.ConsignmentRecord
import com.fentazo.auctions.svc.node.EditCreditCardRequest
import com.fentazo.auctions.svc.node.RTMessage
import com.fentazo.auctions.svc.node.SavedSearchEntry
import com.fentazo.auctions.svc.node.UpdateCustomerRequest
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.util.Date
import retrofit2.converter.gson.GsonConverterFactory

class JsonParser private constructor() {
    private var mGson: Gson
    val gsonConverterFactory: GsonConverterFactory?

    init {
        LogUtil.LOGI(TAG, "Initializing instance...")
        // The flag is read once, at construction; the chosen adapter set stays fixed for the life
        // of the instance.
        if (DefaultBuildRules.getInstance().isPhillipsBrand) {
            mGson = GsonBuilder()
                .registerTypeAdapter(Date::class.java, ServerDateJsonDeserializer())
                .registerTypeAdapter(RTMessage::class.java, RTMessageDeserializer(false))
                .registerTypeAdapter(
                    EditCreditCardRequest::class.java, CardUpdateRequestSerrializer()
                )
                .registerTypeAdapter(SavedSearchEntry::class.java, SavedSearchTypeAdapter())
                .registerTypeAdapter(ConsignmentRecord::class.java, ConsignmentRecordSerializer())
                .registerTypeAdapter(
                    UpdateCustomerRequest::class.java, UpdateCustomerRequestSerializer()
                )
                .create()
        } else {
            mGson = GsonBuilder()
                .registerTypeAdapter(Date::class.java, ServerDateJsonDeserializer())
                .registerTypeAdapter(RTMessage::class.java, RTMessageDeserializer(false))
                .registerTypeAdapter(
                    EditCreditCardRequest::class.java, CardUpdateRequestSerrializer()
                )
                .registerTypeAdapter(SavedSearchEntry::class.java, SavedSearchTypeAdapter())
                .create()
        }
        // The converter factory wraps the same mGson, so Retrofit responses use the adapters
        // registered above.
        gsonConverterFactory = GsonConverterFactory
            .create(mGson)
    }

    @Throws(JsonParsingException::class)
    fun fromJson(inputSource: InputStream?, expectedType: Class<*>): Any? {
        try {
            return mGson.fromJson(InputStreamReader(inputSource), expectedType)
        } catch (e: JsonSyntaxException) {
            throw JsonParsingException(e)
        }
    }

    /**
     * The cause is narrowed to JsonSyntaxException, so callers can read the Gson error without
     * casting.
     */
    class JsonParsingException(cause: JsonSyntaxException?) : RuntimeException(cause) {
        override val cause: JsonSyntaxException?
            get() = super.cause as JsonSyntaxException?
    }

    @Throws(JsonParsingException::class)
    fun <T> parse(string: String?, clazz: Class<T>): T? {
        try {
            // Gson returns null for a null or empty string instead of throwing.
            return mGson.fromJson(string, clazz)
        } catch (e: JsonSyntaxException) {
            throw JsonParsingException(e)
        }
    }

    fun toJson(message: Any?): String? {
        return mGson.toJson(message)
    }

    /**
     * Takes a reflective Type rather than a Class, so generic targets such as parameterized lists
     * can be parsed.
     */
    @Throws(JsonParsingException::class)
    fun fromJson(inputSourceReader: InputStreamReader, expectedType: Type): Any? {
        try {
            return mGson.fromJson<Any>(inputSourceReader, expectedType)
        } catch (e: JsonSyntaxException) {
            throw JsonParsingException(e)
        }
    }

    @Throws(JsonParsingException::class)
    fun fromJson(rawJson: String?, expectedType: Class<*>): Any? {
        try {
            return mGson.fromJson(rawJson, expectedType)
        } catch (e: JsonSyntaxException) {
            throw JsonParsingException(e)
        }
    }

    companion object {
        private var sInstance: JsonParser? = null

        /**
         * The parser is created on first access and the same object is returned afterwards.
         */
        val instance: JsonParser
            get() {
                if (sInstance == null) {
                    sInstance = JsonParser()
                }
                return sInstance!!
            }

        val TAG: String = JsonParser::class.java.simpleName
    }
}
