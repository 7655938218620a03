/*
 * Immutable Parcelable description of one lot image: a position index, a caption, and separate
 * thumbnail and detail URLs. The secondary constructor rebuilds it by reading an int and three
 * strings in the same order writeToParcel writes them, so that order is the parcel format.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

class LotImageRecord(
    @JvmField
    val index: Int,
    @JvmField
    val caption: String?,
    @JvmField
    val thumbnail_url: String?,
    @JvmField
    val detail_url: String?
) : Parcelable {

    /**
     * Kotlin evaluates these arguments left to right, which keeps the reads in write order.
     */
    constructor(`in`: Parcel) : this(
        `in`.readInt(), `in`.readString(), `in`.readString(), `in`.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Begins with the default Object string, then lists the caption and both URLs. The index is
     * not included.
     */
    override fun toString(): String {
        return "[" + super.toString() +
                " caption=" + caption + " thumbnail_url=" + thumbnail_url + " detail_url=" + detail_url
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(index)
        parcel.writeString(caption)
        parcel.writeString(thumbnail_url)
        parcel.writeString(detail_url)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LotImageRecord> =
            object : Parcelable.Creator<LotImageRecord> {
                override fun createFromParcel(`in`: Parcel): LotImageRecord {
                    return LotImageRecord(`in`)
                }

                override fun newArray(size: Int): Array<LotImageRecord?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
