/*
 * Postal address record that extends ItemEntry and is parcelled after the parent's fields. The
 * second address line is stored as the first element of extended_address. Equality and hashing
 * compare content, not identity. The country is resolved by falling back from the full name to a
 * locale display name built from country_code, so a name and a code can match.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable
import java.util.IllformedLocaleException
import java.util.Locale

class AddressEntry : ItemEntry, Parcelable {
    var address_name: String? = null

    var street_address: String? = null

    /**
     * Starts as an empty list because the parcel constructor reads into this existing instance;
     * the list must be non-null by then.
     */
    @JvmField
    var extended_address: ArrayList<String>? = ArrayList()

    var locality: String? = null

    var region: String? = null

    var postal_code: String? = null

    var country_code: String? = null

    @JvmField
    var country: String? = null

    /**
     * created_at and updated_at are not parcelled and play no part in equality; created and
     * last_updated are parcelled instead.
     */
    @JvmField
    var created_at: String? = null

    @JvmField
    var updated_at: String? = null

    @JvmField
    var created: String? = null

    @JvmField
    var last_updated: String? = null

    var type: String? = null

    @JvmField
    var active: Boolean = false

    constructor() {}

    /**
     * Reads must follow writeToParcel exactly: parent fields first, then these fields in the same
     * order, or every later value shifts.
     */
    constructor(parcel: Parcel) : super(parcel) {
        this.address_name = parcel.readString()
        this.street_address = parcel.readString()
        val extendedAddressList = extended_address!!
        parcel.readStringList(extendedAddressList)
        this.locality = parcel.readString()
        this.region = parcel.readString()
        this.postal_code = parcel.readString()
        this.country_code = parcel.readString()
        this.country = parcel.readString()
        this.created = parcel.readString()
        this.last_updated = parcel.readString()
        this.type = parcel.readString()
        // Active is carried as one byte, and any nonzero value reads as true.
        this.active = parcel.readByte().toInt() != 0
    }

    /**
     * Timestamps, active and the raw country_code are ignored. The country comparison goes through
     * resolvedCountryValue, so under an English default locale, country_code "US" with a null
     * country equals an entry whose country is "United States".
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddressEntry) return false

        if (street_address != other.street_address) return false
        // A missing extended address never matches
        if (extended_address == null || extended_address != other.extended_address) return false
        if (address_name != other.address_name ||
            locality != other.locality ||
            resolvedCountryValue() != other.resolvedCountryValue() ||
            postal_code != other.postal_code ||
            region != other.region ||
            type != other.type) {
            return false
        }
        return true
    }

    /**
     * Hashes the same fields equals compares, with country resolved the same way, so equal entries
     * give equal hashes. Each null field adds 0 before the next multiply by 31.
     */
    override fun hashCode(): Int {
        var result = address_name?.hashCode() ?: 0
        result = 31 * result + (street_address?.hashCode() ?: 0)
        result = 31 * result + (extended_address?.hashCode() ?: 0)
        result = 31 * result + (locality?.hashCode() ?: 0)
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (postal_code?.hashCode() ?: 0)
        result = 31 * result + (resolvedCountryValue()?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Null when the list is null or empty.
     */
    fun getAddressLine2(): String? {
        return extended_address?.firstOrNull()
    }

    fun setAddressLine2(mAddressLine2: String?) {
        // Replaces the whole list with one holding only the given value, so any later extended
        // lines are dropped.
        this.extended_address = ArrayList(listOf(mAddressLine2)) as ArrayList<String> // Initialize with the new value
    }

    /**
     * Never null; a missing country reads as an empty string.
     */
    fun getCountry(): String {
        return country ?: ""
    }

    fun setCountry(country: String?) {
        this.country = country
    }

    private fun resolvedCountryValue(): String? {
        // Check if country (full name) is available and non-empty
        if (!country.isNullOrEmpty()) {
            return country
        } else if (!country_code.isNullOrEmpty()) {
            // If country (full name) is not available, but country_code is, try to get the display country
            try {
                // setRegion throws IllformedLocaleException when the code is not a well-formed
                // region subtag. displayCountry gives the name in the default locale's language,
                // so the resolved value can differ between devices.
                val locale = Locale.Builder().setRegion(country_code).build()
                return locale.displayCountry
            } catch (ignored: IllformedLocaleException) {
                // If there's an error (e.g., invalid country_code), return null
            }
        }

        return null // Return null if neither is available or if there's an error
    }

    /**
     * The parent's fields must be written first, because the parcel constructor reads them first
     * through super(parcel).
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        super.writeToParcel(parcel, i)
        parcel.writeString(address_name)
        parcel.writeString(street_address)
        val extendedAddressList = extended_address
        parcel.writeStringList(extendedAddressList)
        parcel.writeString(locality)
        parcel.writeString(region)
        parcel.writeString(postal_code)
        parcel.writeString(country_code)
        parcel.writeString(country)
        parcel.writeString(created)
        parcel.writeString(last_updated)
        parcel.writeString(type)
        parcel.writeByte((if (active) 1 else 0).toByte())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressEntry> = object : Parcelable.Creator<AddressEntry> {
            override fun createFromParcel(parcel: Parcel): AddressEntry {
                return AddressEntry(parcel)
            }

            override fun newArray(size: Int): Array<AddressEntry?> {
                return arrayOfNulls(size)
            }
        }

        const val TYPE_HOME: String = "home"

        const val TYPE_SHIPPING: String = "shipping"

        const val TYPE_BILLING: String = "billing"
    }
}
