/*
 * Carries everything an auction registration needs: customer update, shipping and billing
 * addresses, card, spending limits, shipping choices and payment intent. It is parcelable so the
 * request can move between Android components. Unlike the entry classes, neither side touches the
 * superclass's state: writeToParcel never calls super.writeToParcel, and the Parcel constructor
 * calls the no-arg super. As a result, inherited ItemEntry data does not survive a round trip.
 * Read order must match write order exactly.
 */
package com.fentazo.auctions.svc.node

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

class AuctionRegistrationRequest : ItemEntry, Parcelable {
    @JvmField var updateCustomerRequest: UpdateCustomerRequest? = null
    @JvmField var shippingAddress: AddressEntry? = null
    @JvmField var billingAddress: AddressEntry? = null
    @JvmField var creditCardId: String? = null
    var auctionId: String? = null
    @JvmField var spendingLimit: String? = null
    @JvmField var pickup_location: String? = null
    @JvmField var request_shipping_quote = false
    @JvmField var isAccountValidateRequest = false
    @JvmField var max_spendable: String? = null
    @JvmField var requested_max_spendable = false
    @JvmField var is_pre_auth_skipped_by_user = false
    @JvmField var shipping_method: String? = null
    @JvmField var payment_intent_id: String? = null

    constructor() : super()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Sequence is three nested Parcelables, four strings, two flag bytes, a string, two flag
     * bytes, then two strings; the Parcel constructor must read the same sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(updateCustomerRequest, flags)
        dest.writeParcelable(shippingAddress, flags)
        dest.writeParcelable(billingAddress, flags)
        dest.writeString(creditCardId)
        dest.writeString(auctionId)
        dest.writeString(spendingLimit)
        dest.writeString(pickup_location)
        // Booleans travel as single bytes, 1 for true and 0 for false.
        dest.writeByte((if (request_shipping_quote) 1 else 0).toByte())
        dest.writeByte((if (isAccountValidateRequest) 1 else 0).toByte())
        dest.writeString(max_spendable)
        dest.writeByte((if (requested_max_spendable) 1 else 0).toByte())
        dest.writeByte((if (is_pre_auth_skipped_by_user) 1 else 0).toByte())
        dest.writeString(shipping_method)
        dest.writeString(payment_intent_id)
    }

    /**
     * Calls the no-arg super rather than reading superclass fields, which pairs with writeToParcel
     * writing none.
     */
    constructor(`in`: Parcel) : super() {
        // Each of the three nested objects picks the typed readParcelable overload on API 33 and
        // later and the class-loader-only form before that; null written means null read.
        updateCustomerRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            `in`.readParcelable(
                UpdateCustomerRequest::class.java.classLoader,
                UpdateCustomerRequest::class.java
            )
        } else {
            `in`.readParcelable(UpdateCustomerRequest::class.java.classLoader)
        }
        shippingAddress = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            `in`.readParcelable(AddressEntry::class.java.classLoader, AddressEntry::class.java)
        } else {
            `in`.readParcelable(AddressEntry::class.java.classLoader)
        }
        billingAddress = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            `in`.readParcelable(AddressEntry::class.java.classLoader, AddressEntry::class.java)
        } else {
            `in`.readParcelable(AddressEntry::class.java.classLoader)
        }
        creditCardId = `in`.readString()
        auctionId = `in`.readString()
        spendingLimit = `in`.readString()
        pickup_location = `in`.readString()
        request_shipping_quote = `in`.readByte().toInt() == 1
        // Tests for nonzero where the other flags test for 1; for the 0 or 1 bytes this class
        // writes, both give the same result.
        isAccountValidateRequest = `in`.readByte().toInt() != 0
        max_spendable = `in`.readString()
        requested_max_spendable = `in`.readByte().toInt() == 1
        is_pre_auth_skipped_by_user = `in`.readByte().toInt() == 1
        shipping_method = `in`.readString()
        payment_intent_id = `in`.readString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuctionRegistrationRequest?> =
            object : Parcelable.Creator<AuctionRegistrationRequest?> {
                // Android calls this to rebuild the request from the Parcel constructor's reads.
                override fun createFromParcel(`in`: Parcel): AuctionRegistrationRequest? {
                    return AuctionRegistrationRequest(`in`)
                }

                override fun newArray(size: Int): Array<AuctionRegistrationRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
