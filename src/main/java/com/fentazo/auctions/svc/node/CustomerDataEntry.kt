/*
 * Holds card details a customer enters, including the full number, cvc, cardholder name, billing
 * address, last four digits, type, fingerprint and issuer country, as a Parcelable. Parceling
 * covers thirteen of the fields in a fixed order shared by writeToParcel and the Parcel
 * constructor. expiration_month, expiration_year, name and payment_service are neither written nor
 * read, so they are null on an unparceled copy.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable

class CustomerDataEntry() : Parcelable {
    @JvmField
    var expiration_month: String? = null

    @JvmField
    var expiration_year: String? = null
    var name: String? = null
    @JvmField
    var payment_service: String? = null

    @JvmField
    var number: String? = null

    @JvmField
    var cvc: String? = null

    @JvmField
    var cardholder_name: String? = null

    @JvmField
    var address_line_one: String? = null

    @JvmField
    var address_line_two: String? = null

    @JvmField
    var address_city: String? = null

    @JvmField
    var address_state: String? = null

    @JvmField
    var address_postal_code: String? = null

    @JvmField
    var address_country: String? = null

    @JvmField
    var last_four_digits: String? = null

    @JvmField
    var type: String? = null

    @JvmField
    var card_number_fingerprint: String? = null
    @JvmField
    var issuer_country: String? = null
    /**
     * Calling this() first leaves every field null. The constructor then reads thirteen strings,
     * from number to issuer_country, in the order writeToParcel writes them.
     */
    constructor(`in`: Parcel) : this() {
        number = `in`.readString()
        cvc = `in`.readString()
        cardholder_name = `in`.readString()
        address_line_one = `in`.readString()
        address_line_two = `in`.readString()
        address_city = `in`.readString()
        address_state = `in`.readString()
        address_postal_code = `in`.readString()
        address_country = `in`.readString()
        last_four_digits = `in`.readString()
        type = `in`.readString()
        card_number_fingerprint = `in`.readString()
        issuer_country = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor, or every
     * later field shifts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(number)
        dest.writeString(cvc)
        dest.writeString(cardholder_name)
        dest.writeString(address_line_one)
        dest.writeString(address_line_two)
        dest.writeString(address_city)
        dest.writeString(address_state)
        dest.writeString(address_postal_code)
        dest.writeString(address_country)
        dest.writeString(last_four_digits)
        dest.writeString(type)
        dest.writeString(card_number_fingerprint)
        dest.writeString(issuer_country)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerDataEntry?> = object : Parcelable.Creator<CustomerDataEntry?> {
            override fun createFromParcel(`in`: Parcel): CustomerDataEntry? {
                return CustomerDataEntry(`in`)
            }

            override fun newArray(size: Int): Array<CustomerDataEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
