/*
 * Card token sent to a payment service, made of a fixed service name and card id, optional
 * customer data and Parcelable support. An instance comes either from the two-value constructor or
 * from a Parcel. setCustomerData then fills customer_data from a Card's address, issuer country,
 * expiry, fingerprint and holder name.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable
import com.fentazo.auctions.util.Card
import kotlin.jvm.JvmField

class TokenizedCreditCard : Parcelable {

    /**
     * payment_service and card_id are vals, fixed by whichever constructor ran.
     */
    @JvmField
    val payment_service: String?

    @JvmField
    val card_id: String?
    @JvmField
    var customer_data   : CustomerDataEntry? = null

    override fun describeContents(): Int {
        return 0
    }

    constructor(`in`: Parcel) {
        payment_service = `in`.readString()
        card_id = `in`.readString()
        // readTypedObject pairs with writeTypedObject, which writes a presence marker first, so a
        // null customer_data reads back as null.
        customer_data = `in`.readTypedObject(CustomerDataEntry.CREATOR)
    }

    constructor(payment_service: String?, card_id: String?) {
        this.payment_service = payment_service
        this.card_id = card_id
    }

    /**
     * Always replaces customer_data with a new entry; with a null card that entry stays empty and
     * paymentService is not stored.
     */
    fun setCustomerData(card: Card?, paymentService: String?) {
        val customerData = CustomerDataEntry()
        customer_data = customerData
        if (card != null) {
            val cardIsoCountry = card.country
            customerData.address_country = card.addressCountry
            customerData.address_line_one = card.addressLine1
            customerData.address_line_two = card.addressLine2
            customerData.address_city = card.addressCity
            customerData.address_state = card.addressState
            customerData.address_postal_code = card.addressZip
            customerData.issuer_country = cardIsoCountry
            // Expiry month and year are stored as strings made with toString.
            customerData.expiration_month = card.expMonth.toString()
            customerData.expiration_year = card.expYear.toString()
            customerData.card_number_fingerprint = card.fingerprint
            customerData.cardholder_name = card.name
            customerData.payment_service = paymentService
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(payment_service)
        dest.writeString(card_id)
        dest.writeTypedObject(customer_data, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TokenizedCreditCard> = object : Parcelable.Creator<TokenizedCreditCard> {
            override fun createFromParcel(parcel: Parcel): TokenizedCreditCard {
                return TokenizedCreditCard(parcel)
            }

            override fun newArray(size: Int): Array<TokenizedCreditCard?> {
                return arrayOfNulls(size)
            }
        }
    }

}
