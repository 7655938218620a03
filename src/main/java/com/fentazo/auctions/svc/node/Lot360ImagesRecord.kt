/*
 * Parcelable record of one 360-degree view of a lot: its index, an optional caption and the
 * ordered frame strings. The fields are immutable and set only from a Parcel. They are written and
 * read as an int, a string, then a string array.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

class Lot360ImagesRecord : Parcelable {
    @JvmField
    val view_index: Int
    @JvmField
    val caption: String?
    val frames: Array<String>?

    constructor(`in`: Parcel) {
        view_index = `in`.readInt()
        caption = `in`.readString()
        // A null array written by writeStringArray comes back null here, not as an empty array.
        frames = `in`.createStringArray()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(view_index)
        dest.writeString(caption)
        dest.writeStringArray(frames)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Lot360ImagesRecord> =
            object : Parcelable.Creator<Lot360ImagesRecord> {
                override fun createFromParcel(source: Parcel): Lot360ImagesRecord {
                    return Lot360ImagesRecord(source)
                }

                override fun newArray(size: Int): Array<Lot360ImagesRecord?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
