/*
 * Artist summary that extends ItemEntry. It adds a name, a thumbnail, a watch link and a watched
 * flag. These are parcelled after the parent's fields, and CREATOR rebuilds the object on the
 * reading side.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable

class ArtistSummaryEntry : ItemEntry, Parcelable {
    @JvmField
    var name: String? = null
    @JvmField
    var cover_thumbnail: String? = null
    var watch_url: String? = null
    @JvmField
    var is_watched: Boolean = false

    constructor() {}

    /**
     * Fields are read in the same order writeToParcel writes them: parent first, then name,
     * thumbnail, link and flag.
     */
    constructor(parcel: Parcel) : super(parcel) {
        this.name = parcel.readString()
        this.cover_thumbnail = parcel.readString()
        this.watch_url = parcel.readString()
        // The watched flag travels as one byte, and any nonzero value reads as true.
        this.is_watched = parcel.readByte().toInt() != 0
    }

    fun getName(): String? {
        return this.name
    }

    /**
     * Read-only aliases that return the snake_case fields unchanged.
     */
    val coverThumbnail: String?
        get() {
            return this.cover_thumbnail
        }

    val watchUrl: String?
        get() {
            return this.watch_url
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(this.name)
        dest.writeString(this.cover_thumbnail)
        dest.writeString(this.watch_url)
        dest.writeByte((if (this.is_watched) 1 else 0).toByte())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArtistSummaryEntry> =
            object : Parcelable.Creator<ArtistSummaryEntry> {
                override fun createFromParcel(parcel: Parcel): ArtistSummaryEntry {
                    return ArtistSummaryEntry(parcel)
                }

                override fun newArray(size: Int): Array<ArtistSummaryEntry?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
