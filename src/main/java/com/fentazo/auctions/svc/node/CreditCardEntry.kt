/*
 * Represents a stored payment card, with its id, last four digits, brand, funding, expiry, issuer
 * country, billing address, preferred flag and payment service. It is an ItemEntry that can also
 * be parceled. Identity rests on card_id alone: equals and hashCode both use only that field.
 * Parceling writes the ItemEntry part first and then the card fields in a fixed order, which the
 * Parcel constructor reads back in the same sequence.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable

class CreditCardEntry : ItemEntry, Parcelable {
    @JvmField
    var card_id: String? = null

    @JvmField
    var last_four_digits: String? = null

    @JvmField
    var brand: String? = null

    @JvmField
    var funding: String? = null

    @JvmField
    var expiration_month = 0

    @JvmField
    var expiration_year = 0

    @JvmField
    var issuer_country: String? = null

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
    var preferred = false
    @JvmField
    var payment_service: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Entries are equal only if they have the same runtime class and the same card_id, even
        // when every other field differs. Two entries whose card_id is null also compare equal.
        return if (other == null || javaClass != other.javaClass) false else card_id == (other as CreditCardEntry).card_id
    }

    fun getBrand(): String? {
        return brand
    }

    /**
     *
     * @return the card_id
     */
    fun getCardId(): String? {
        return card_id
    }

    /**
     * get a readable credit card representation
     */
    fun getCardInfo(): String {
        // For example, brand "Visa" with last four "4242" gives "Visa **** **** **** 4242". A null
        // field prints as "null".
        return String.format("%s **** **** **** %s", brand, last_four_digits)
    }

    override fun hashCode(): Int {
        // Matches equals: entries with the same card_id hash alike, and a null id hashes to 0.
        return if (null != card_id) card_id.hashCode() else 0
    }

    constructor()
    /**
     * super(`in`) reads ItemEntry's part of the parcel first, which lines up with writeToParcel
     * calling super before writing the card fields.
     */
    constructor(`in`: Parcel) : super(`in`) {
        card_id = `in`.readString()
        last_four_digits = `in`.readString()
        brand = `in`.readString()
        funding = `in`.readString()
        expiration_month = `in`.readInt()
        expiration_year = `in`.readInt()
        issuer_country = `in`.readString()
        cardholder_name = `in`.readString()
        address_line_one = `in`.readString()
        address_line_two = `in`.readString()
        address_city = `in`.readString()
        address_state = `in`.readString()
        address_postal_code = `in`.readString()
        address_country = `in`.readString()
        // preferred travels as int 1 or 0, and only 1 reads back as true.
        preferred = `in`.readInt() == 1
        payment_service = `in`.readString()
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The superclass data must come first, because the Parcel constructor consumes it before
        // the card fields.
        super.writeToParcel(dest, flags)
        dest.writeString(card_id)
        dest.writeString(last_four_digits)
        dest.writeString(brand)
        dest.writeString(funding)
        dest.writeInt(expiration_month)
        dest.writeInt(expiration_year)
        dest.writeString(issuer_country)
        dest.writeString(cardholder_name)
        dest.writeString(address_line_one)
        dest.writeString(address_line_two)
        dest.writeString(address_city)
        dest.writeString(address_state)
        dest.writeString(address_postal_code)
        dest.writeString(address_country)
        dest.writeInt(if (preferred) 1 else 0)
        dest.writeString(payment_service)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreditCardEntry?> = object : Parcelable.Creator<CreditCardEntry?> {
            override fun createFromParcel(`in`: Parcel): CreditCardEntry? {
                return CreditCardEntry(`in`)
            }

            override fun newArray(size: Int): Array<CreditCardEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
