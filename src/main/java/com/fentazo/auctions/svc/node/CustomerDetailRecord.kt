package com.fentazo.auctions.svc.node

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.stream.IntStream

/**
 * Customer profile that is both read from JSON and passed between Android components as a
 * Parcelable. The parcel constructor must read fields in exactly the order writeToParcel writes
 * them.
 */
class CustomerDetailRecord : ItemEntry, Parcelable {

    /**
     * Set when the object is built. The parcel constructor never reads it, so an unparcelled copy
     * holds the time it was unparcelled.
     */
    @kotlin.jvm.JvmField
    var _timestampOfRequest = Date()

    @kotlin.jvm.JvmField
    var credit_cards: ArrayList<CreditCardEntry>? = ArrayList()

    @kotlin.jvm.JvmField
    var addresses: Array<AddressEntry>? = arrayOf()

    @kotlin.jvm.JvmField
    var auction_registrations: Array<RegistrationEntry>? = arrayOf()

    @kotlin.jvm.JvmField
    var custom_fields: JsonObject? = null

    @kotlin.jvm.JvmField
    var title: String? = null

    @kotlin.jvm.JvmField
    var name: String? = null

    @kotlin.jvm.JvmField
    var given_name: String? = null

    @kotlin.jvm.JvmField
    var family_name: String? = null

    @kotlin.jvm.JvmField
    var facebook_uid: String? = null

    @kotlin.jvm.JvmField
    var login_email: String? = null

    @kotlin.jvm.JvmField
    var phone_number: String? = null

    @kotlin.jvm.JvmField
    var fax_number: String? = null

    @kotlin.jvm.JvmField
    var preferred_email: String? = null

    @kotlin.jvm.JvmField
    var external_account_number: String? = null

    @kotlin.jvm.JvmField
    var paddle: String? = null

    @kotlin.jvm.JvmField
    var either_or: EitherOrEntry? = null

    @kotlin.jvm.JvmField
    var shipping_address_id: String? = null

    @kotlin.jvm.JvmField
    var company_name: String? = null

    @kotlin.jvm.JvmField
    var username_alias: String? = null

    @kotlin.jvm.JvmField
    var phone_number_country: String? = null

    @kotlin.jvm.JvmField
    var phone_number_local_number: String? = null

    @kotlin.jvm.JvmField
    var fax_number_country: String? = null

    @kotlin.jvm.JvmField
    var fax_number_local_number: String? = null

    @kotlin.jvm.JvmField
    var date_of_birth: String? = null

    @kotlin.jvm.JvmField
    var nationality: String? = null

    @kotlin.jvm.JvmField
    var preferred_timezone: String? = null

    /**
     * The JSON key differs from the Kotlin name, so renaming the property does not change the wire
     * format.
     */
    @SerializedName("requires_auction_registration_document")
    @kotlin.jvm.JvmField
    var requiresRegistrationDocument: Boolean = false

    @SerializedName("is_kyc_uploaded")
    @kotlin.jvm.JvmField
    var isKycUploaded: Boolean = false

    @kotlin.jvm.JvmField
    var owner_alias: String? = null

    @kotlin.jvm.JvmField
    var is_email_verified: Boolean = false

    @SerializedName("bypass_cc_authentication")
    @kotlin.jvm.JvmField
    var isBypassCCAuthentication: Boolean = false

    @kotlin.jvm.JvmField
    var tenant: TenantEntry? = null

    @kotlin.jvm.JvmField
    var auto_approve_auction_registrations: Boolean = false

    @kotlin.jvm.JvmField
    var auction_registration: RegistrationEntry? = null

    constructor()

    /**
     * Reads fields in the same order as writeToParcel. Adding, removing or reordering a field on
     * one side only shifts every later read.
     */
    constructor(parcel: Parcel) {
        // A null custom_fields is written as a null string, and Gson returns null for a null
        // string, so the field stays null.
        custom_fields =
            Gson().fromJson(parcel.readString(), JsonObject::class.java)

        // row_id and self_url are read here directly rather than through a superclass constructor.
        // They sit in the second and third slots, as writeToParcel writes them.
        row_id = parcel.readString()
        self_url = parcel.readString()
        title = parcel.readString()
        name = parcel.readString()
        given_name = parcel.readString()
        family_name = parcel.readString()
        facebook_uid = parcel.readString()
        login_email = parcel.readString()
        phone_number = parcel.readString()
        fax_number = parcel.readString()
        preferred_email = parcel.readString()
        external_account_number = parcel.readString()
        paddle = parcel.readString()

        credit_cards = parcel.createTypedArrayList(CreditCardEntry.CREATOR) as ArrayList<CreditCardEntry>?
        addresses = parcel.createTypedArray(AddressEntry.CREATOR)
        auction_registrations = parcel.createTypedArray(RegistrationEntry.CREATOR)

        // The typed readParcelable overload exists only from API 33. Older releases use the
        // untyped call with the same class loader.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                either_or = parcel.readParcelable(EitherOrEntry::class.java.classLoader, EitherOrEntry::class.java)
            }
            else -> {
                either_or = parcel.readParcelable(EitherOrEntry::class.java.classLoader)
            }
        }

        shipping_address_id = parcel.readString()
        company_name = parcel.readString()
        username_alias = parcel.readString()
        phone_number_country = parcel.readString()
        phone_number_local_number = parcel.readString()
        fax_number_country = parcel.readString()
        fax_number_local_number = parcel.readString()
        date_of_birth = parcel.readString()
        nationality = parcel.readString()
        preferred_timezone = parcel.readString()
        // Booleans travel as single bytes, 1 for true and 0 for false.
        requiresRegistrationDocument = parcel.readByte().toInt() == 1
        isKycUploaded = parcel.readByte().toInt() == 1
        owner_alias = parcel.readString()
        is_email_verified = parcel.readByte().toInt() == 1
        isBypassCCAuthentication = parcel.readByte().toInt() != 0

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                tenant = parcel.readParcelable(TenantEntry::class.java.classLoader, TenantEntry::class.java)
            }
            else -> {
                tenant = parcel.readParcelable(TenantEntry::class.java.classLoader)
            }
        }

        auto_approve_auction_registrations = parcel.readByte().toInt() != 0

        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                auction_registration = parcel.readParcelable(RegistrationEntry::class.java.classLoader, RegistrationEntry::class.java)
            }
            else -> {
                auction_registration = parcel.readParcelable(RegistrationEntry::class.java.classLoader)
            }
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written as JSON text because JsonObject is not Parcelable. Null is written as a null
        // string.
        dest.writeString(custom_fields?.toString())

        dest.writeString(row_id)
        dest.writeString(self_url)
        dest.writeString(title)
        dest.writeString(name)
        dest.writeString(given_name)
        dest.writeString(family_name)
        dest.writeString(facebook_uid)
        dest.writeString(login_email)
        dest.writeString(phone_number)
        dest.writeString(fax_number)
        dest.writeString(preferred_email)
        dest.writeString(external_account_number)
        dest.writeString(paddle)

        // Lists and arrays are written with their own length prefix, so an empty list and a null
        // list stay distinct.
        dest.writeTypedList(credit_cards)
        dest.writeTypedArray(addresses, flags)
        dest.writeTypedArray(auction_registrations, flags)
        dest.writeParcelable(either_or, flags)
        dest.writeString(shipping_address_id)
        dest.writeString(company_name)
        dest.writeString(username_alias)
        dest.writeString(phone_number_country)
        dest.writeString(phone_number_local_number)
        dest.writeString(fax_number_country)
        dest.writeString(fax_number_local_number)
        dest.writeString(date_of_birth)
        dest.writeString(nationality)
        dest.writeString(preferred_timezone)
        dest.writeByte(if (requiresRegistrationDocument) 1 else 0)
        dest.writeByte(if (isKycUploaded) 1 else 0)
        dest.writeString(owner_alias)
        dest.writeByte(if (is_email_verified) 1 else 0)
        dest.writeByte(if (isBypassCCAuthentication) 1 else 0)
        dest.writeParcelable(tenant, flags)
        dest.writeByte(if (auto_approve_auction_registrations) 1 else 0)
        dest.writeParcelable(auction_registration, flags)
    }

    fun getName(): String? {
        return name
    }

    fun getPhoneNumber(): String? {
        return phone_number
    }

    fun getPreferredEmail(): String? {
        return preferred_email
    }

    /**
     * Retrieve the shipping address associated with this customer.
     *
     * @return The [AddressEntry] that is the shipping address,
     * or null if no shipping address could be found.
     */
    val shippingAddress: AddressEntry?
        get() {
            // Returns the first entry in array order that passes any of the three tests. An
            // earlier home or shipping entry is returned before a later entry whose row_id equals
            // shipping_address_id.
            if (addresses != null) {
                for (entry in addresses!!) {
                    // An empty or null shipping_address_id is never compared, so only the type
                    // tests can match.
                    if (!TextUtils.isEmpty(shipping_address_id) && shipping_address_id ==  entry.row_id ||
                        "home" ==  entry.type ||
                        "shipping" ==  entry.type
                    ) {
                        return entry
                    }
                }
            }
            return null
        }

    /**
     * Retrieve the home address associated with this customer.
     *
     * @return The [AddressEntry] that is the home address,
     * or null if no home address could be found.
     */
    val homeAddress: AddressEntry?
        get() {
            if (addresses != null) {
                for (entry in addresses!!) {
                    // Only the first home entry is returned, even if several exist.
                    if ("home" ==  entry.type) {
                        return entry
                    }
                }
            }
            return null
        }

    /**
     * Retrieve the billing address associated with this customer.
     *
     * @return The [AddressEntry] that is the billing address,
     * or null if no billing address could be found.
     */
    val billingAddress: AddressEntry?
        get() {
            for (entry in addresses!!) {
                if ("billing" ==  entry.type) {
                    return entry
                }
            }
            return null
        }

    /**
     * Retrieve the credit card
     *
     * @return The [CreditCardEntry] object
     * or null if no credit card could be found.
     */
    val creditCard: CreditCardEntry?
        get() {
            // The last card in the list is returned, so a card appended by updateCreditCard
            // becomes this value.
            return if (credit_cards != null && credit_cards!!.isNotEmpty()) credit_cards?.get(credit_cards!!.size - 1) else null
        }

    /**
     * Retrieve a set of registrations associated with a particular auction id.
     *
     * @param auctionId The id of the auction to look up.
     * @return An array of all the matching [com.fentazo.auctions.svc.node.RegistrationEntry] objects.
     */
    fun getRegistrations(auctionId: String?): Array<RegistrationEntry> {
        // A null auctionId matches registrations whose auction_id is also null. With no match the
        // result is an empty array, not null.
        val matchingRegistrations: MutableList<RegistrationEntry> = ArrayList()
        for (registration in auction_registrations.orEmpty()) if (registration.auction_id == auctionId) matchingRegistrations.add(
            registration
        )
        return matchingRegistrations.toTypedArray()
    }

    fun getAuctionRegistrations(): Array<RegistrationEntry>? {
        return auction_registrations
    }

    /**
     * Check if a user is already registered for the auction for the given id.
     * @param auctionId     The auction id to check for.
     * @return      True if the user is already registered, false otherwise.
     */
    fun isUserRegisteredToAuction(auctionId: String?): Boolean {
        // Stops at the first registration whose auction_id equals auctionId. A null id matches a
        // null auction_id.
        for (registration in auction_registrations.orEmpty()) if (registration.auction_id == auctionId) return true
        return false
    }

    /**
     * Remove a credit card from this customer's list based on the credit card's id.
     * @param cardId    The id of the credit card to remove from the customer's list of credit cards.
     */
    fun removeCreditCard(cardId: String?) {
        // Every card whose row_id equals cardId is removed, not just the first. The iterator's
        // remove avoids a concurrent modification error.
        if (credit_cards != null) {
            val it = credit_cards!!.iterator()
            while (it.hasNext()) {
                val current = it.next()
                if (current?.row_id == cardId) {
                    it.remove()
                }
            }
        }
    }

    /**
     * Replaces the specified credit card in the list of credit cards, or adds it if no card with its id is present.
     * @param creditCard    The credit card entry to update in the customer's list of credit cards.
     */
    fun updateCreditCard(creditCard: CreditCardEntry) {
        // Creates the list so a card can be added to a customer that had no cards.
        if (credit_cards == null) {
            credit_cards = ArrayList()
        }

        // Finds the position of the first card whose card_id equals the incoming card's card_id,
        // or -1 when none does. Example: ids [a, b] and incoming b give 1.
        val index = credit_cards?.let {
            IntStream.range(0, it.size)
                .filter { i -> creditCard.card_id == credit_cards?.getOrNull(i)?.card_id }
                .findFirst()
                .orElse(-1)
        }


        // -1 means no stored card shares the card_id, so the card is appended at the end.
        if (index == -1) {
            credit_cards?.let {
                credit_cards?.add(creditCard)
            }
        } else {
            val i = credit_cards?.indexOf(creditCard)
            // The stored card's preferred flag is copied onto the incoming card before it is
            // inserted.
            val preferred = i?.let { credit_cards?.get(it)?.preferred } == true
            i?.let { credit_cards?.removeAt(it) }
            creditCard.preferred = preferred
            i?.let { credit_cards?.add(it, creditCard) }
        }
    }

    /**
     * Get the credit card for the given id.
     * @param cardId The id of the credit card.
     * @return If the credit card with the id exists, return it. Otherwise, return null.
     */
    fun getCreditCard(cardId: String?): CreditCardEntry? {
        // Matches on card_id and returns the first hit. A null cardId matches a card whose card_id
        // is null.
        if (credit_cards != null) {
            for (entry in credit_cards!!) {
                if (entry?.card_id == cardId) {
                    return entry
                }
            }
        }
        return null
    }

    companion object {
        /**
         * The value is the simple class name, "CustomerDetailRecord".
         */
        @Transient
        @kotlin.jvm.JvmField
        val CACHE_TAG: String = CustomerDetailRecord::class.java.simpleName

        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<CustomerDetailRecord> = object : Parcelable.Creator<CustomerDetailRecord> {
            override fun createFromParcel(parcel: Parcel): CustomerDetailRecord {
                return CustomerDetailRecord(parcel)
            }

            override fun newArray(size: Int): Array<CustomerDetailRecord?> {
                return arrayOfNulls(size)
            }
        }
    }
}
