/*
 * Describes one retailer offer: a title, original and purchase prices as strings, a start time
 * string and remaining inventory, identified by row_id. getStartTime turns the start string into a
 * Date, and detailUrl chooses which URL to use. Equality, hashing and parceling are all keyed on
 * row_id and a fixed field order.
 */
package com.fentazo.auctions.svc.node

import android.os.Parcel
import android.os.Parcelable

import com.fentazo.auctions.util.ServerDateFormat

import java.util.Date

import kotlin.jvm.JvmField

open class OfferSummaryEntry : Parcelable {
    @JvmField
    var retailer: RetailerSummaryEntry? = null

    @JvmField
    var row_id: String? = null

    @JvmField
    var self_url: String? = null

    @JvmField
    var detail_url: String? = null

    @JvmField
    var offer_title: String? = null

    @JvmField
    var offer_original_price: String? = null

    @JvmField
    var offer_purchase_price: String? = null

    @JvmField
    var offer_start_time: String? = null

    @JvmField
    var inventory_remaining = 0

    /**
     * Falls back to self_url when detail_url is null.
     */
    val detailUrl: String?
        get() = if (detail_url != null) detail_url else self_url

    /**
     * Creates a new ServerDateFormat on every call and parses offer_start_time with it.
     */
    fun getStartTime(): Date? {
        return ServerDateFormat().parse(offer_start_time)
    }

    /**
     * Only a shared non-null row_id makes two entries equal, so an entry with a null row_id never
     * compares equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is OfferSummaryEntry) {
            return if (row_id != null && row_id == other.row_id) {
                true
            } else false
        }
        return false
    }

    /**
     * A null row_id yields 372, which is 31 * 12; otherwise the row_id hash is added to 372.
     */
    override fun hashCode(): Int {
        return 31 * 12 + if (row_id == null) 0 else row_id.hashCode()
    }

    constructor() {}
    /**
     * Reads seven strings and then one int, in exactly the order writeToParcel writes them;
     * retailer is not read and stays null.
     */
    constructor(`in`: Parcel) {
        row_id = `in`.readString()
        self_url = `in`.readString()
        detail_url = `in`.readString()
        offer_title = `in`.readString()
        offer_original_price = `in`.readString()
        offer_purchase_price = `in`.readString()
        offer_start_time = `in`.readString()
        inventory_remaining = `in`.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A field added here must be read at the same position in the Parcel constructor, or every
     * later value is read into the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(row_id)
        dest.writeString(self_url)
        dest.writeString(detail_url)
        dest.writeString(offer_title)
        dest.writeString(offer_original_price)
        dest.writeString(offer_purchase_price)
        dest.writeString(offer_start_time)
        dest.writeInt(inventory_remaining)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferSummaryEntry> = object : Parcelable.Creator<OfferSummaryEntry> {
            override fun createFromParcel(`in`: Parcel): OfferSummaryEntry {
                return OfferSummaryEntry(`in`)
            }

            override fun newArray(size: Int): Array<OfferSummaryEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
