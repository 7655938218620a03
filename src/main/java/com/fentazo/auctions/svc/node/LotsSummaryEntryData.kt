/*
 * Parcelable holder of three counts, for lots, watched lots and bids, all kept as nullable strings
 * rather than numbers. Each is written and read as a string in the fixed order lot, watched, bid.
 * Changing one side without the other would mismatch the fields.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

class LotsSummaryEntryData : Parcelable {
    @JvmField
    var lot_count: String? = null

    @JvmField
    var watched_count: String? = null

    @JvmField
    var bid_count: String? = null

    /**
     * The only way to build this object, used by CREATOR. Any of the three strings may come back
     * null.
     */
    constructor(`in`: Parcel) {
        lot_count = `in`.readString()
        watched_count = `in`.readString()
        bid_count = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lot_count)
        dest.writeString(watched_count)
        dest.writeString(bid_count)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LotsSummaryEntryData> =
            object : Parcelable.Creator<LotsSummaryEntryData> {
                override fun createFromParcel(source: Parcel): LotsSummaryEntryData {
                    return LotsSummaryEntryData(source)
                }

                override fun newArray(size: Int): Array<LotsSummaryEntryData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
