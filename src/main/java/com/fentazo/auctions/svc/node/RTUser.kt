/*
 * Carries a user's customer id, role and auction registrations across Android Parcels. The Parcel
 * constructor reads these fields in the same order writeToParcel writes them, after the ItemEntry
 * superclass data, so the two must change together. On API 33 and above the single registration is
 * read with the type-checked readParcelable overload, and below that with the older one.
 */
package com.fentazo.auctions.svc.node

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

open class RTUser : ItemEntry, Parcelable {

	val customer_id: String?
	val role: String?
	val auction_registrations: Array<RegistrationEntry?>?
	val auction_registration: RegistrationEntry?

	constructor(inParcel: Parcel) : super(inParcel) {
		customer_id = inParcel.readString()
		role = inParcel.readString()
		auction_registrations = inParcel.createTypedArray(RegistrationEntry.CREATOR)

		auction_registration = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			inParcel.readParcelable(RegistrationEntry::class.java.classLoader, RegistrationEntry::class.java)
		} else {
			inParcel.readParcelable(RegistrationEntry::class.java.classLoader)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest, flags)
		dest.writeString(customer_id)
		dest.writeString(role)
		dest.writeTypedArray(auction_registrations, flags)
		dest.writeParcelable(auction_registration, flags)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<RTUser> = object : Parcelable.Creator<RTUser> {
			override fun createFromParcel(parcel: Parcel): RTUser {
				return RTUser(parcel)
			}

			override fun newArray(size: Int): Array<RTUser?> {
				return arrayOfNulls(size)
			}
		}
	}
}
