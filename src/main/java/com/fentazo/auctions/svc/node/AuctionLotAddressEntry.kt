/*
 * Holds a lot's postal address and optional GPS coordinates so they can be passed between Android
 * components as a Parcel. Writing and reading are mirror images: the superclass fields go first,
 * then the six strings, then the nested coordinates. The Parcel constructor must consume values in
 * exactly the order writeToParcel produces them, and CREATOR is the hook Android calls to rebuild
 * an instance.
 */
package com.fentazo.auctions.svc.node

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

class AuctionLotAddressEntry : ItemEntry, Parcelable {
    @JvmField var address_line_one: String? = null
    @JvmField var address_line_two: String? = null
    @JvmField var city: String? = null
    @JvmField var country: String? = null
    @JvmField var region: String? = null
    @JvmField var postal_code: String? = null
    @JvmField var gps_coordinates: AddressCoordinates? = null

    /**
     * Passing the Parcel to the superclass first consumes the inherited fields, which matches
     * super.writeToParcel at the top of writeToParcel; moving either call shifts every later read.
     */
    constructor(`in`: Parcel) : super(`in`) {
        address_line_one = `in`.readString()
        address_line_two = `in`.readString()
        city = `in`.readString()
        country = `in`.readString()
        region = `in`.readString()
        postal_code = `in`.readString()
        // API 33 and later use the typed readParcelable overload, older releases the
        // class-loader-only form; both give null when null was written.
        gps_coordinates = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            `in`.readParcelable(
                AddressCoordinates::class.java.classLoader,
                AddressCoordinates::class.java
            )
        } else {
            `in`.readParcelable(AddressCoordinates::class.java.classLoader)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(address_line_one)
        dest.writeString(address_line_two)
        dest.writeString(city)
        dest.writeString(country)
        dest.writeString(region)
        dest.writeString(postal_code)
        dest.writeParcelable(gps_coordinates, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuctionLotAddressEntry?> = object : Parcelable.Creator<AuctionLotAddressEntry?> {
            override fun createFromParcel(`in`: Parcel): AuctionLotAddressEntry? {
                return AuctionLotAddressEntry(`in`)
            }

            override fun newArray(size: Int): Array<AuctionLotAddressEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
