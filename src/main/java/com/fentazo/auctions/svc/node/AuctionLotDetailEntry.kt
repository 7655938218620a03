/*
 * Describes a single lot in full detail, adding artwork, provenance, category, video and 360-image
 * data to the summary entry, and parcels all of it. The no-arg constructor starts the array and
 * list fields empty rather than null. writeToParcel and the Parcel constructor walk the same field
 * sequence after the superclass part, so any field added must go in the same position on both
 * sides. get360ImagesRecords and details give callers normalised views of raw fields.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName

class AuctionLotDetailEntry : AuctionLotSummaryEntry, Parcelable {
    /**
     * Gson maps the JSON key here because a Kotlin identifier cannot begin with a digit.
     */
    @SerializedName("360_images")
    @JvmField
    var images_360: Array<Lot360ImagesRecord?>? = null
    @JvmField var categories: ArrayList<CategorySummaryEntry?>? = null
    @JvmField var printer: String? = null
    @JvmField var medium: String? = null
    @JvmField var signature: String? = null
    @JvmField var provenance: String? = null
    @JvmField var exhibited: String? = null
    @JvmField var literature: String? = null
    @JvmField var lot_location: String? = null
    @JvmField var tasting_notes: String? = null
    @JvmField var changelog: String? = null
    @JvmField var nda: String? = null
    @JvmField var spincar_url: String? = null
    var absentee_bid_lot = false

    /**
     * Starts images_360 as a zero-length array and categories as an empty list, so a freshly built
     * entry has no null collections.
     */
    constructor() : super() {
        images_360 = arrayOfNulls(0)
        categories = ArrayList()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Collapses null and empty to null, so callers only need a null check; a zero-length array
     * returns null.
     */
    fun get360ImagesRecords(): Array<Lot360ImagesRecord?>? {
        return if (images_360 != null && images_360!!.size > 0) images_360 else null
    }

    /**
     * Returns the description, or "" when it is null or empty, since TextUtils.isEmpty covers both
     * cases.
     */
    val details: String
        get() {
            val result = StringBuilder()
            if (!TextUtils.isEmpty(description)) {
                result.append(description)
            }
            return result.toString()
        }

    /**
     * Order after the superclass block must match the Parcel constructor field for field; for
     * example, categories sits between changelog and nda on both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeTypedArray(images_360, flags)
        dest.writeString(printer)
        dest.writeString(medium)
        dest.writeString(signature)
        dest.writeString(provenance)
        dest.writeString(exhibited)
        dest.writeString(literature)
        dest.writeString(lot_location)
        dest.writeString(tasting_notes)
        dest.writeString(changelog)
        dest.writeTypedList(categories)
        dest.writeString(nda)
        // YouTube videos are stored in the superclass and reached through its accessor; the
        // constructor restores them through the matching setter.
        dest.writeTypedList(getYoutube_videos())
        dest.writeString(spincar_url)
        dest.writeInt(if (absentee_bid_lot) 1 else 0)
    }

    constructor(`in`: Parcel) : super(`in`) {
        images_360 = arrayOfNulls(0)
        categories = ArrayList()
        // Replaces the empty default; if null was written, createTypedArray gives null, so
        // images_360 can be null after unparcelling.
        images_360 = `in`.createTypedArray(Lot360ImagesRecord.CREATOR)
        printer = `in`.readString()
        medium = `in`.readString()
        signature = `in`.readString()
        provenance = `in`.readString()
        exhibited = `in`.readString()
        literature = `in`.readString()
        lot_location = `in`.readString()
        tasting_notes = `in`.readString()
        changelog = `in`.readString()
        categories = `in`.createTypedArrayList(CategorySummaryEntry.CREATOR)
        nda = `in`.readString()
        setYoutube_videos(`in`.createTypedArrayList(YoutubeVideoEntry.CREATOR) as ArrayList<YoutubeVideoEntry>?)
        spincar_url = `in`.readString()
        absentee_bid_lot = `in`.readByte().toInt() == 1
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuctionLotDetailEntry?> = object : Parcelable.Creator<AuctionLotDetailEntry?> {
            override fun createFromParcel(source: Parcel): AuctionLotDetailEntry? {
                return AuctionLotDetailEntry(source)
            }

            override fun newArray(size: Int): Array<AuctionLotDetailEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
