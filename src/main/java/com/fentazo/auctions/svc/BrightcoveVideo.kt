/*
 * Carries one video reference for an auction lot (row id, lot id, video id and provider) as a
 * Parcelable. The fields are mutable, so an instance can be built with the empty constructor and
 * filled in afterwards. The Parcel constructor reads the four strings in exactly the order
 * writeToParcel writes them, so changing one order without the other would mix up the fields.
 */
package com.fentazo.auctions.svc

import android.os.Parcel
import android.os.Parcelable

class BrightcoveVideo : Parcelable {

    var row_id: String? = null
    var auction_lot_id: String? = null
    var video_id: String? = null
    var provider: String? = null

    constructor(row_id: String?, auction_lot_id: String?, video_id: String?, provider: String?) {
        this.row_id = row_id
        this.auction_lot_id = auction_lot_id
        this.video_id = video_id
        this.provider = provider
    }

    /**
     * Leaves all four fields null.
     */
    constructor() {
    }

    constructor(`in`: Parcel) {
        row_id = `in`.readString()
        auction_lot_id = `in`.readString()
        video_id = `in`.readString()
        provider = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(row_id)
        dest.writeString(auction_lot_id)
        dest.writeString(video_id)
        dest.writeString(provider)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrightcoveVideo> = object : Parcelable.Creator<BrightcoveVideo> {
            override fun createFromParcel(`in`: Parcel): BrightcoveVideo {
                return BrightcoveVideo(`in`)
            }

            override fun newArray(size: Int): Array<BrightcoveVideo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
