/*
 * Holds minimum, maximum and pre-authorisation amounts that Gson fills from min_spendable,
 * max_spendable and pre_auth, plus a skip-authorisation flag, and can be written to and rebuilt
 * from a Parcel.
 */
package com.fentazo.auctions.svc

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class SpendingRange() : Parcelable {
	@SerializedName("min_spendable") @Expose var minSpendable = 0
		private set
	@SerializedName("max_spendable") @Expose var maxSpendable = 0
		private set
	@SerializedName("pre_auth") @Expose var preAuth = 0
		private set
	var isSkipAuthorization: Boolean = false

	/**
	 * Reads values in exactly the order writeToParcel writes them; changing one order without the
	 * other puts values in the wrong fields.
	 */
	constructor(parcel: Parcel) : this() {
		minSpendable = parcel.readInt()
		maxSpendable = parcel.readInt()
		preAuth = parcel.readInt()
		isSkipAuthorization = parcel.readByte() != 0.toByte()
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(minSpendable)
		parcel.writeInt(maxSpendable)
		parcel.writeInt(preAuth)
		parcel.writeByte(if (isSkipAuthorization) 1 else 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<SpendingRange> = object : Parcelable.Creator<SpendingRange> {
			override fun createFromParcel(parcel: Parcel): SpendingRange {
				return SpendingRange(parcel)
			}

			override fun newArray(size: Int): Array<SpendingRange?> {
				return arrayOfNulls(size)
			}
		}
	}
}
