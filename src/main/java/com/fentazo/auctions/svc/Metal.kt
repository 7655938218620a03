/*
 * Extends ItemEntry with four auction and commodity strings and makes it Parcelable. The
 * superclass fields are written and read first, then these four in a fixed order.
 */
package com.fentazo.auctions.svc

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.fentazo.auctions.svc.node.ItemEntry

class Metal : ItemEntry, Parcelable {
    val auctionId: String?
    val commodity_type: String?
    val measurement_name: String?
    val spot_price: String?

    constructor(`in`: Parcel) : super(`in`) {
        // Reads must follow the exact order that writeToParcel uses (superclass part, then
        // auctionId, commodity_type, measurement_name, spot_price), or values shift into the wrong
        // fields.
        auctionId = `in`.readString()
        commodity_type = `in`.readString()
        measurement_name = `in`.readString()
        spot_price = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * row_id comes from ItemEntry, and null fields print as the text null.
     */
    override fun toString(): String {
        return ("Metal{" +
                "auctionId='" + auctionId + '\'' +
                ", commodity_type='" + commodity_type + '\'' +
                ", measurement_name='" + measurement_name + '\'' +
                ", spot_price='" + spot_price + '\'' +
                ", row_id='" + row_id + '\'' +
                '}')
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing the superclass first matches the super(in) read in the Parcel constructor.
        super.writeToParcel(dest, flags)
        dest.writeString(auctionId)
        dest.writeString(commodity_type)
        dest.writeString(measurement_name)
        dest.writeString(spot_price)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<Metal> = object : Creator<Metal> {
            override fun createFromParcel(`in`: Parcel): Metal {
                return Metal(`in`)
            }

            override fun newArray(size: Int): Array<Metal?> {
                return arrayOfNulls(size)
            }
        }
    }
}
