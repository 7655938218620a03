/*
 * Carries a user's registration details between Android components as a Parcelable. writeToParcel
 * writes the addresses, the tokenized card, the profile strings, the marketing flag as one byte
 * and custom_fields as JSON text. The Parcel constructor, reached through CREATOR, reads them back
 * in that same order. A change to the order or set of fields on one side must be made on the
 * other, or every later field is misread.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable
import com.fentazo.auctions.util.Card
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException

class UserRegistrationRequest : Parcelable {

    @JvmField
    var card: Card? = null

    @JvmField
    var shipping_address: AddressEntry? = null

    @JvmField
    var billing_address: AddressEntry? = null

    @JvmField
    var credit_card: TokenizedCreditCard? = null

    @JvmField
    var title: String? = null

    @JvmField
    var password: String? = null

    @JvmField
    var email_address: String? = null

    @JvmField
    var username_alias: String? = null

    @JvmField
    var preferred_payment_method: String? = null

    @JvmField
    var phone_number: String? = null

    @JvmField
    var company_name: String? = null

    @JvmField
    var given_name: String? = null

    @JvmField
    var family_name: String? = null

    @JvmField
    var opt_in_marketing: Boolean? = null

    @JvmField
    var custom_fields: JsonObject? = null

    /**
     * Camel-case alias that reads and writes the same email_address field, so both names always
     * see one value.
     */
    var emailAddress: String?
        get() = email_address
        set(value) {
            email_address = value
        }

    constructor()

    /**
     * Returns true when Gson parses the string without a JsonSyntaxException; the parsed value is
     * thrown away, and the constructor parses the string again to keep it.
     */
    private fun isJsonObject(json: String?): Boolean {
        return try {
            Gson().fromJson(json, JsonObject::class.java)
            true
        } catch (ex: JsonSyntaxException) {
            false
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeTypedObject(shipping_address, flags)
            writeTypedObject(billing_address, flags)
            writeTypedObject(credit_card, flags)
            writeString(title)
            writeString(password)
            writeString(email_address)
            writeString(username_alias)
            writeString(preferred_payment_method)
            writeString(phone_number)
            writeString(company_name)
            writeString(given_name)
            writeString(family_name)
            // Null and false are both written as 0, so a flag that was null reads back as false
            // after a round trip.
            writeByte(
                when (opt_in_marketing) {
                    null -> 0
                    true -> 1
                    false -> 0
                }
            )
            // Written as its JSON text, or as a null string when there are no custom fields.
            writeString(custom_fields?.toString())
        }
    }

    constructor(parcel: Parcel) {
        shipping_address = parcel.readTypedObject(AddressEntry.CREATOR)
        billing_address = parcel.readTypedObject(AddressEntry.CREATOR)
        credit_card = parcel.readTypedObject(TokenizedCreditCard.CREATOR)
        title = parcel.readString()
        password = parcel.readString()
        email_address = parcel.readString()
        username_alias = parcel.readString()
        preferred_payment_method = parcel.readString()
        phone_number = parcel.readString()
        company_name = parcel.readString()
        given_name = parcel.readString()
        family_name = parcel.readString()
        // Any nonzero byte means true; only 1 is ever written.
        opt_in_marketing = parcel.readByte() != 0.toByte()
        val stringCustomFields = parcel.readString()
        // Text that fails to parse leaves custom_fields null instead of throwing from the
        // constructor.
        custom_fields = if (isJsonObject(stringCustomFields)) {
            Gson().fromJson<JsonObject>(stringCustomFields, JsonObject::class.java)
        } else {
            null
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserRegistrationRequest> {
            override fun createFromParcel(parcel: Parcel): UserRegistrationRequest {
                return UserRegistrationRequest(parcel)
            }

            override fun newArray(size: Int): Array<UserRegistrationRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
