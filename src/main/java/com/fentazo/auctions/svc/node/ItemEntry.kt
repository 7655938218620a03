/*
 * Base item record with a row id, its own URL, a detail URL and a flag that hides the start time.
 * It is Parcelable so that items can be passed between Android components, and subclasses such as
 * EitherOrEntry override the parcel layout. CREATOR always builds a plain ItemEntry.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable

open class ItemEntry() : Parcelable {

    @JvmField
    var row_id: String? = null

    @JvmField
    var self_url: String? = null

    @JvmField
    var detail_url: String? = null

    @JvmField
    var hide_time_start: Boolean = false

    fun getDetailUrl(): String? {
        return detail_url
    }

    fun setDetailUrl(detailUrl: String) {
        detail_url = detailUrl
    }
    fun getRowId(): String? {
        return row_id
    }

    fun getSelfUrl(): String? {
        return self_url
    }

    /**
     * The write order must match the Parcel constructor; the boolean is stored as a byte of 1 or
     * 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(row_id)
        parcel.writeString(self_url)
        parcel.writeString(detail_url)
        parcel.writeByte(if (hide_time_start) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        row_id = parcel.readString()
        self_url = parcel.readString()
        detail_url = parcel.readString()
        // Only a byte equal to 1 reads back as true.
        hide_time_start = parcel.readByte() == 1.toByte()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemEntry> = object : Parcelable.Creator<ItemEntry> {
            override fun createFromParcel(parcel: Parcel): ItemEntry {
                return ItemEntry(parcel)
            }

            override fun newArray(size: Int): Array<ItemEntry?> {
                return arrayOfNulls(size)
            }
        }
    }

}
