/*
 * Holds the error body of a server reply as read by Gson, and is Java-serializable. Besides the
 * message and error class it carries a list of superclass names and optional account, login and
 * payment fields. getMessage swaps in a localized app string for one error class and otherwise
 * returns the server's text. The nested deserializer keeps superclasses from coming back as null.
 * A localized message needs the app instance from BaseApplication to exist.
 */
package com.fentazo.auctions.svc.node

import com.fentazo.auctions.n5museatlas.R
import com.fentazo.auctions.util.BaseApplication
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.lang.reflect.Type

class ErrorMessage : Serializable {

    @JvmField
    var message: String? = null

    /**
     * The JSON key is "class", which is a Kotlin keyword, so it is mapped to errorClass.
     */
    @SerializedName("class")
    @JvmField
    var errorClass: String? = null

    @JsonAdapter(value = NullSafeStringArrayDeserializer::class)
    @JvmField
    var superclasses: Array<String> = arrayOf()

    @JvmField
    var phone_number: String? = null

    @JvmField
    var email_address: String? = null

    @JvmField
    var given_name: String? = null

    @JvmField
    var family_name: String? = null

    @JvmField
    var facebook_uid: String? = null

    @JvmField
    var access_token: String? = null

    @JvmField
    var payment_intent_client_secret: String? = null

    /**
     * For "BID_LOW" the server text is ignored and the localized R.string.error_bid_low is used;
     * any other class, including null, returns message as is.
     */
    fun getMessage(): String? {
        return if("BID_LOW" == errorClass) {
            BaseApplication.getAppInstance().applicationContext.getString(R.string.error_bid_low)
        } else {
            message
        }
    }

    /**
     * A missing or JSON-null element yields an empty array, and anything else is handed back to
     * Gson's context for the normal array conversion.
     */
    class NullSafeStringArrayDeserializer : JsonDeserializer<Array<String>> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Array<String> {
            return if (json == null || json.isJsonNull) arrayOf()
            else
                context.deserialize(json, typeOfT)
        }
    }

    /**
     * given_name and family_name are joined with one space under a single "name" key.
     */
    override fun toString(): String {
        return "ErrorMessage{" +
                "message='" + message + '\'' +
                ", errorClass='" + errorClass + '\'' +
                ", superclasses=" + superclasses.contentToString() +
                ", phone_number='" + phone_number + '\'' +
                ", email_address='" + email_address + '\'' +
                ", name='" + given_name + ' ' + family_name + '\'' +
                ", facebook_uid='" + facebook_uid + '\'' +
                ", access_token='" + access_token + '\'' +
                ", payment_intent_client_secret='" + payment_intent_client_secret + '\'' +
                '}'
    }
}
