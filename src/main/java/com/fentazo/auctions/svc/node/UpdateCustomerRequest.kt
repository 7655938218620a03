/*
 * Customer profile update payload with Gson field names and Parcelable support. The no-arg
 * constructor leaves every field null except kycDocumentIds, which starts as an empty list. The
 * Parcel constructor reads custom_fields first as a JSON string, then fifteen string fields, then
 * the KYC id list, the same order in which writeToParcel writes them.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class UpdateCustomerRequest : Parcelable {

    /**
     * Gson reads and writes this list under the key kyc_document_ids instead of the property name.
     */
    @SerializedName("kyc_document_ids")
    @JvmField
    var kycDocumentIds: ArrayList<String>? = ArrayList()
    /**
     * Free-form JSON object, carried through a parcel as a serialized string.
     */
    @JvmField
    var custom_fields: JsonObject? = null
    @JvmField
    var username_alias: String? = null
    @JvmField
    var preferred_payment_method: String? = null
    @JvmField
    var phone_number: String? = null
    @JvmField
    var phone_number_country: String? = null
    @JvmField
    var phone_number_local_number: String? = null
    @JvmField
    var fax_number: String? = null
    @JvmField
    var fax_number_country: String? = null
    @JvmField
    var fax_number_local_number: String? = null
    @JvmField
    var company_name: String? = null
    @JvmField
    var given_name: String? = null
    @JvmField
    var family_name: String? = null
    @JvmField
    var title: String? = null
    @JvmField
    var date_of_birth: String? = null
    @JvmField
    var nationality: String? = null
    @JvmField
    var preferred_timezone: String? = null

    constructor(`in`: Parcel) {
        // Gson.fromJson returns null for a null string, so a custom_fields written as null reads
        // back as null.
        custom_fields = Gson().fromJson(`in`.readString(), JsonObject::class.java)
        username_alias = `in`.readString()
        preferred_payment_method = `in`.readString()
        phone_number = `in`.readString()
        phone_number_country = `in`.readString()
        phone_number_local_number = `in`.readString()
        fax_number = `in`.readString()
        fax_number_country = `in`.readString()
        fax_number_local_number = `in`.readString()
        company_name = `in`.readString()
        given_name = `in`.readString()
        family_name = `in`.readString()
        title = `in`.readString()
        date_of_birth = `in`.readString()
        nationality = `in`.readString()
        preferred_timezone = `in`.readString()
        // Read last to match writeToParcel, so a parcelled request can end up with kycDocumentIds
        // null despite the empty-list default.
        kycDocumentIds = `in`.createStringArrayList()
    }

    /* Default constructor */constructor()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The explicit null check writes a null string rather than Gson's "null" text for a
        // missing object.
        dest.writeString(if (custom_fields == null) null else Gson().toJson(custom_fields))
        dest.writeString(username_alias)
        dest.writeString(preferred_payment_method)
        dest.writeString(phone_number)
        dest.writeString(phone_number_country)
        dest.writeString(phone_number_local_number)
        dest.writeString(fax_number)
        dest.writeString(fax_number_country)
        dest.writeString(fax_number_local_number)
        dest.writeString(company_name)
        dest.writeString(given_name)
        dest.writeString(family_name)
        dest.writeString(title)
        dest.writeString(date_of_birth)
        dest.writeString(nationality)
        dest.writeString(preferred_timezone)
        // writeStringList marks a null list with a length of -1, which createStringArrayList turns
        // back into null.
        dest.writeStringList(kycDocumentIds)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateCustomerRequest> = object : Parcelable.Creator<UpdateCustomerRequest> {
            override fun createFromParcel(parcel: Parcel): UpdateCustomerRequest {
                return UpdateCustomerRequest(parcel)
            }

            override fun newArray(size: Int): Array<UpdateCustomerRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

}
