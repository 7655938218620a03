/*
 * Extends ItemEntry with address parts and a type string, and can be built only from a Parcel. The
 * superclass reads and writes its own values first. This class then handles six strings in a fixed
 * order, which both directions must share.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

class PickupAddressEntry : ItemEntry, Parcelable {
    @JvmField
    val address_line_one: String?

    @JvmField
    val city: String?

    @JvmField
    val region: String?

    @JvmField
    var postal_code: String? = null

    @JvmField
    val country: String?

    @JvmField
    val type: String?

    constructor(`in`: Parcel) : super(`in`) {
        // super(in) has already consumed the values of ItemEntry, so these six reads begin right
        // after them, in the order writeToParcel uses.
        address_line_one = `in`.readString()
        city = `in`.readString()
        region = `in`.readString()
        postal_code = `in`.readString()
        country = `in`.readString()
        type = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing the superclass values first keeps the layout aligned with the constructor, which
        // calls super before its own reads.
        super.writeToParcel(dest, flags)
        dest.writeString(address_line_one)
        dest.writeString(city)
        dest.writeString(region)
        dest.writeString(postal_code)
        dest.writeString(country)
        dest.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PickupAddressEntry> = object : Parcelable.Creator<PickupAddressEntry> {
            override fun createFromParcel(`in`: Parcel): PickupAddressEntry {
                return PickupAddressEntry(`in`)
            }

            override fun newArray(size: Int): Array<PickupAddressEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
