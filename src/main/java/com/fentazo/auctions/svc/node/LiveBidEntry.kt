/*
 * Adds the live-bid fields pending, token and type to an item entry, and parcels them after the
 * parent's own data. Both the Parcel constructor and writeToParcel call the parent first. The
 * parent's read and write must therefore stay matched for these trailing fields to line up.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

/**
 * Live Auction Bid Information
 */
class LiveBidEntry : ItemEntry, Parcelable {
    @JvmField
    var pending = false
    @JvmField
    var token: String? = null
    @JvmField
    var type: String? = null
    constructor(`in`: Parcel) : super(`in`) {
        // Byte 1 means pending, and writeToParcel writes 1 or 0.
        pending = `in`.readByte() == 1.toByte()
        token = `in`.readString()
        type = `in`.readString()
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        super.writeToParcel(parcel, i)
        parcel.writeByte(if (pending) 1.toByte() else 0.toByte())
        parcel.writeString(token)
        parcel.writeString(type)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LiveBidEntry> = object : Parcelable.Creator<LiveBidEntry> {
            override fun createFromParcel(`in`: Parcel): LiveBidEntry {
                return LiveBidEntry(`in`)
            }

            override fun newArray(size: Int): Array<LiveBidEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
