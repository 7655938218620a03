/*
 * Detailed auction record that extends AuctionSummaryEntry with a summary link, a description, and
 * image and video lists. writeToParcel adds these after the parent's fields, and the parcel
 * constructor reads them back in the same order. The typed lists are rebuilt with the element
 * classes' CREATOR objects.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable

class AuctionDetailEntry : AuctionSummaryEntry, Parcelable {
    @JvmField
    var summary_url: String? = null
    @JvmField
    var description: String? = null
    @JvmField
    var images: ArrayList<AuctionImageRecord>? = ArrayList()
    @JvmField
    var youtube_videos: ArrayList<YoutubeVideoEntry>? = ArrayList()

    constructor() {}

    constructor(parcel: Parcel) : super(parcel) {
        this.summary_url = parcel.readString()
        this.description = parcel.readString()
        // createTypedArrayList replaces the default empty list with a new list; if the list was
        // written as null, it reads back as null.
        this.images = parcel.createTypedArrayList(AuctionImageRecord.CREATOR)
        this.youtube_videos = parcel.createTypedArrayList(YoutubeVideoEntry.CREATOR)
    }

    /**
     * Defers to the parent, so any content flags it reports also cover this subclass.
     */
    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(this.summary_url)
        dest.writeString(this.description)
        // writeTypedList writes each element through its own writeToParcel, so the element classes
        // must keep their read and write orders in step.
        dest.writeTypedList(this.images)
        dest.writeTypedList(this.youtube_videos)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuctionDetailEntry> =
            object : Parcelable.Creator<AuctionDetailEntry> {
                override fun createFromParcel(parcel: Parcel): AuctionDetailEntry {
                    return AuctionDetailEntry(parcel)
                }

                override fun newArray(size: Int): Array<AuctionDetailEntry?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
