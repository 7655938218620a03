/*
 * Collects the card, spending limit, pickup and shipping choices for a register-to-bid request and
 * carries them across Android Parcels. A Parcel is read back by position, so writeToParcel and the
 * Parcel constructor must keep the same field order. Any field added to one must be added at the
 * same place in the other. Booleans travel as single bytes.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class RegisterToBidRequest : Parcelable {
	@JvmField
	var credit_card_id: String? = null
	@JvmField
	var card_id: String? = null
	@JvmField
	var card_service: String? = null
	/**
	 * Starts as "10000000" until a caller assigns another value. Like every field here, it can
	 * also be replaced from a Parcel.
	 */
	@JvmField
	var max_spendable: String? = "10000000"
	@JvmField
	var pickup_location: String? = null
	@JvmField
	var requested_max_spendable = false
	@JvmField
	var request_shipping_quote = false
	@JvmField
	var shipping_method: String? = null
	@JvmField
	var is_pre_auth_skipped_by_user = false
	@JvmField
	var payment_intent_id: String? = null

	/**
	 * Leaves every field at its declared default.
	 */
	constructor()

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(credit_card_id)
		dest.writeString(card_id)
		dest.writeString(card_service)
		dest.writeString(max_spendable)
		dest.writeString(pickup_location)
		dest.writeByte((if (requested_max_spendable) 1 else 0).toByte())
		dest.writeByte((if (request_shipping_quote) 1 else 0).toByte())
		dest.writeString(shipping_method)
		dest.writeByte((if (is_pre_auth_skipped_by_user) 1 else 0).toByte())
		dest.writeString(payment_intent_id)
	}

	constructor(inParcel: Parcel) {
		credit_card_id = inParcel.readString()
		card_id = inParcel.readString()
		card_service = inParcel.readString()
		max_spendable = inParcel.readString()
		pickup_location = inParcel.readString()
		// Only a byte of exactly 1 reads back as true, matching the 1 or 0 written by
		// writeToParcel.
		requested_max_spendable = inParcel.readByte().toInt() == 1
		request_shipping_quote = inParcel.readByte().toInt() == 1
		shipping_method = inParcel.readString()
		is_pre_auth_skipped_by_user = inParcel.readByte().toInt() == 1
		payment_intent_id = inParcel.readString()
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<RegisterToBidRequest> = object : Parcelable.Creator<RegisterToBidRequest> {
			override fun createFromParcel(parcel: Parcel): RegisterToBidRequest {
				return RegisterToBidRequest(parcel)
			}

			override fun newArray(size: Int): Array<RegisterToBidRequest?> {
				return arrayOfNulls(size)
			}
		}
	}
}
