/*
 * Immutable image entry for an auction, with an index, caption, thumbnail link and detail link. It
 * is built only from a Parcel, reading the fields in declaration order. writeToParcel writes them
 * back in the same order, which lets typed lists of images round-trip.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable

class AuctionImageRecord(parcel: Parcel) : Parcelable {
    @JvmField
    val index: Int = parcel.readInt()
    @JvmField
    val caption: String? = parcel.readString()
    @JvmField
    val thumbnail_url: String? = parcel.readString()
    @JvmField
    val detail_url: String? = parcel.readString()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.index)
        dest.writeString(this.caption)
        dest.writeString(this.thumbnail_url)
        dest.writeString(this.detail_url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuctionImageRecord> =
            object : Parcelable.Creator<AuctionImageRecord> {
                override fun createFromParcel(parcel: Parcel): AuctionImageRecord {
                    return AuctionImageRecord(parcel)
                }

                override fun newArray(size: Int): Array<AuctionImageRecord?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
