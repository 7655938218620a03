/*
 * Holds a video session's id, API key, token and vendor, and moves them through a Parcel. The
 * properties are filled from the Parcel in declaration order as the object is built, so
 * writeToParcel must keep session_id, api_key, token and vendor in that exact order.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable

class VideoMetaData(parcel: Parcel) : Parcelable {
    @JvmField
    var session_id: String? = parcel.readString()

    @JvmField
    var api_key: String? = parcel.readString()

    @JvmField
    var token: String? = parcel.readString()

    @JvmField
    var vendor: String? = parcel.readString()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(session_id)
        dest.writeString(api_key)
        dest.writeString(token)
        dest.writeString(vendor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoMetaData> = object : Parcelable.Creator<VideoMetaData> {
            override fun createFromParcel(parcel: Parcel): VideoMetaData {
                return VideoMetaData(parcel)
            }

            override fun newArray(size: Int): Array<VideoMetaData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
