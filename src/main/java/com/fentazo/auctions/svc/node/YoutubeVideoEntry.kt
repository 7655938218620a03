/*
 * Holds a YouTube video id with an optional title and description. Only video_id goes into the
 * Parcel, so an entry rebuilt through CREATOR has a null title and description.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

class YoutubeVideoEntry : Parcelable {
    @JvmField
    val video_id: String?

    @JvmField
    var description: String? = null

    @JvmField
    var title: String? = null

    constructor(videoId: String?) {
        video_id = videoId
    }

    /**
     * Private so that rebuilding from a Parcel goes only through CREATOR.
     */
    private constructor(parcel: Parcel) {
        video_id = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * TextUtils.isEmpty treats both null and an empty string as missing, so either makes this
     * false; hasTitle follows the same rule.
     */
    fun hasDescription(): Boolean {
        return !TextUtils.isEmpty(description)
    }

    fun hasTitle(): Boolean {
        return !TextUtils.isEmpty(title)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(video_id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<YoutubeVideoEntry> = object : Parcelable.Creator<YoutubeVideoEntry> {
            override fun createFromParcel(parcel: Parcel): YoutubeVideoEntry {
                return YoutubeVideoEntry(parcel)
            }

            override fun newArray(size: Int): Array<YoutubeVideoEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
