/*
 * Latitude and longitude pair that can only be built from a Parcel. It reads both doubles in the
 * constructor and writes them back in writeToParcel, and CREATOR lets Android rebuild it.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable

class AddressCoordinates(parcel: Parcel) : Parcelable {
    /**
     * Field initializers run in declaration order, so latitude is read before longitude, matching
     * the order writeToParcel writes them.
     */
    @JvmField
    var latitude: Double = parcel.readDouble()
    @JvmField
    var longitude: Double = parcel.readDouble()
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressCoordinates> = object : Parcelable.Creator<AddressCoordinates> {
            override fun createFromParcel(parcel: Parcel): AddressCoordinates {
                return AddressCoordinates(parcel)
            }

            override fun newArray(size: Int): Array<AddressCoordinates?> {
                return arrayOfNulls(size)
            }
        }
    }
}
