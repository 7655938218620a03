/*
 * Parcelable wrapper that pairs a nested counts object with an integer status. The Parcel
 * constructor reads the nested object and then the status, the same order writeToParcel writes
 * them. The nested part may be null. getData offers the counts as a method alongside the public
 * field.
 */
package com.fentazo.auctions.svc.node

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

class LotsSummaryEntry : Parcelable {

    @JvmField
    var data: LotsSummaryEntryData? = null
    var status = 0

    constructor(`in`: Parcel) {
        // TIRAMISU and later use the typed readParcelable overload, and earlier releases use the
        // class-loader-only form. Both return null for a null entry.
        data = if (Build.VERSION.SDK_INT >= Build
                .VERSION_CODES.TIRAMISU) `in`.readParcelable(LotsSummaryEntryData::class
                .java.classLoader, LotsSummaryEntryData::class.java) else `in`
            .readParcelable(
            LotsSummaryEntryData::class.java.classLoader
        )
        status = `in`.readInt()
    }

    fun getData(): LotsSummaryEntryData? {
        return data
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(data, flags)
        dest.writeInt(status)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LotsSummaryEntry> =
            object : Parcelable.Creator<LotsSummaryEntry> {
                override fun createFromParcel(source: Parcel): LotsSummaryEntry {
                    return LotsSummaryEntry(source)
                }

                override fun newArray(size: Int): Array<LotsSummaryEntry?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
